/*
 * Maps table numbers to staff roles and display names using resource arrays and a fixed garcon
 * list, and stores or removes a device's table row through ApiItem and ParseQuery. DJ numbers in
 * dj_tables_nums line up by position with the range strings in songs_tables_nums and the names in
 * dj_tables_names, so these arrays must keep the same order. changeTable hands an unselected table
 * to deleteTable; otherwise it saves the row and then notifies the DJ segment. getGarconTables
 * posts to the API URL itself and parses the JSON reply.
 */
package ru.selvavio.api

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import java.util.regex.Matcher
import java.util.regex.Pattern
import org.json.JSONObject
import ru.brisarex.exceptions.NotReportException
import ru.http.Http
import ru.selvavio.api.model.ApiItem
import ru.selvavio.restaurant.R

object TablesApiOld {
    /**
     * Fixed garcon table numbers; isGarcon only checks membership here, so any number added to
     * this array counts as staff.
     */
    val GARCON_TABLE_NUMS = intArrayOf(-200)
    val GARCON_TABLE_NAMES = arrayOf("Официант")

    /**
     * Sentinel for no table; changeTable treats it as a request to delete the device's row.
     */
    const val UNSELECTED_TABLE_NUM = -1
    const val TABLE_NUM_CHANGED_INTENT = "TABLE_NUM_CHANGED_INTENT"

    private const val TABLE_TABLE = "Table"
    private const val COLUMN_TABLE_NUM = "table_num"
    private const val COLUMN_DEVICE_ID = "DeviceId"
    const val CUSTOMER_KEY = "CUSTOMER_KEY"

    /**
     * номера столов диджеев (берутся из ресурсов)
     * @param context
     * @return
     */
    fun getDjTablesNums(context: Context): IntArray {
        return context.resources.getIntArray(R.array.dj_tables_nums)
    }

    /**
     * номера столов (диапазон из ресурсов), закреплённых за столом диджея
     */
    fun getDjTablesNums(context: Context, tableNumInt: Int): Array<Int> {
        val list: MutableList<Int> = mutableListOf()

        // The position of the DJ table in dj_tables_nums picks the line of songs_tables_nums at
        // the same position.
        val i = getDjTablesNums(context).indexOf(tableNumInt)
        val linesArray = context.resources.getStringArray(R.array.songs_tables_nums)
        val lines = linesArray[i]
        // Only the first "start-end" pair in the line is used; "1-3" yields 1, 2, 3, and a line
        // with no pair yields an empty array.
        val pattern = Pattern.compile("(\\d+)-(\\d+)")
        val matcher = pattern.matcher(lines)
        if (matcher.find()) {
            val start = Integer.parseInt(matcher.group(1))
            val end = Integer.parseInt(matcher.group(2))
            var s = start
            // Inclusive range; start greater than end adds nothing.
            while (s <= end) {
                list.add(s)
                s++
            }

        }
        return list.toTypedArray()
    }

    /**
     * массив номеров столов(в диапазоне) из ресурсов
     * @param context
     * @return
     */
    fun getSongsTablesNums(context: Context): Array<Int> {
        val list: MutableList<Int> = mutableListOf()

        var start: Int
        var end: Int
        val pattern = Pattern.compile("(\\d+)-(\\d+)")
        val linesArray = context.resources.getStringArray(R.array.songs_tables_nums)
        var matcher: Matcher
        // Ranges from all lines are joined in resource order, e.g. "1-2" and "5-6" give 1, 2, 5,
        // 6; overlapping ranges keep duplicates.
        for (lines in linesArray) {
            matcher = pattern.matcher(lines)
            // Lines without a "digits-digits" pair are skipped.
            if (matcher.find()) {
                start = Integer.parseInt(matcher.group(1))
                end = Integer.parseInt(matcher.group(2))
                var s = start
                while (s <= end) {
                    list.add(s)
                    s++
                }


            }
        }


        return list.toTypedArray()
    }

    /**
     * имена столов диджеев (берутся из ресурсов)
     * @param context
     * @return
     */
    fun getDjTablesNames(context: Context): Array<String> {
        return context.resources.getStringArray(R.array.dj_tables_names)
    }

    /**
     * создание пользователю стола
     * @param adminDeviceId - id устройства администратора
     */
    fun addTableByAdministator(context: Context, tableNum: Int, adminDeviceId: String) {
        // Builds a fresh ApiItem with no objectId instead of querying for the device's existing
        // row, unlike changeTable.
        val table = ApiItem(context, TABLE_TABLE)
        table.put(COLUMN_TABLE_NUM, tableNum)
        table.put(COLUMN_DEVICE_ID, adminDeviceId)
        table.save()
    }

    /**
     * удаление пользователю стола
     * @param deviceId - id устройства
     */
    fun deleteTable(context: Context, deviceId: String) {
        val query = ParseQuery.getQuery(context, TABLE_TABLE)
        // With an empty deviceId no DeviceId condition is added, so the query runs without that
        // filter.
        if (!TextUtils.isEmpty(deviceId))
            query.whereEqualTo(COLUMN_DEVICE_ID, deviceId)
        val list = query.find()
        // Each returned row is deleted one at a time.
        for (item in list) {
            item.delete()
        }
    }

    /**
     * обновить стол пользователя
     * @param newTableNum номер стола
     * @param deviceId - id устройства
     */
    fun changeTable(context: Context, newTableNum: Int, deviceId: String) {
        if (newTableNum == UNSELECTED_TABLE_NUM) {
            deleteTable(context, deviceId)
            return
        }

        val query = ParseQuery.getQuery(context, TABLE_TABLE)
        query.whereEqualTo(COLUMN_DEVICE_ID, deviceId)

        val list = query.find()

        val table: ApiItem
        // Only the first matching row is updated; any further rows for the same device are left as
        // they are.
        if (!list.isEmpty()) {
            table = list[0]
            table.values.remove("table_num")
        } else
            table = ApiItem(context, TABLE_TABLE)

        // DeviceId is written again so a newly created item carries it as well.
        table.put(COLUMN_DEVICE_ID, deviceId)
        table.put(COLUMN_TABLE_NUM, newTableNum)
        table.save()


        // Runs only once save() has returned, for both updated and newly created rows.
        NotificationsApi.sendOnesignalNotification(
            context,
            OneSignalSegment.DJS_ONESIGNAL_SEGMENT.value,
            "addSongToTable"
        )
    }

    fun getStaffTableName(context: Context, tableNum: Int): String {
        if (isDj(context, tableNum)) {
            // The name is taken from TablesApi.getDjTablesNames at the same position as tableNum
            // in dj_tables_nums.
            return TablesApi.getDjTablesNames(context)[getDjTablesNums(context)
                .indexOf(tableNum)]
        } else if (TablesApiOld.isGarcon(tableNum)) {
            // The suffix is the 1-based position of tableNum in TablesApi.GARCON_TABLE_NUMS.
            return "Официант" + (TablesApi.GARCON_TABLE_NUMS.indexOf(tableNum) + 1)
        } else {
            // Any other table is shown as its number, e.g. 12 becomes "12".
            return tableNum.toString() + ""
        }
    }

    fun isGarcon(tableNum: Int): Boolean {
        return GARCON_TABLE_NUMS.contains(tableNum)
    }

    fun isDj(context: Context, tableNum: Int): Boolean {
        return getDjTablesNums(context).contains(tableNum)
    }

    fun isStaff(context: Context, tableNum: Int): Boolean {
        return isDj(context, tableNum) || isGarcon(tableNum)
    }

    /**
     * список столов официантов с сервера
     */
    fun getGarconTables(): JSONObject {
        val url = Uri.parse(SelvaVioApi.apiUrl()).buildUpon()
            .appendQueryParameter("action", "garcon_tables_list").build()
        // Byte order mark characters are stripped so JSON parsing starts at the object itself.
        val json = Http.getInstance().performPost(url.toString()).replace("\uFEFF", "")
        val response = JSONObject(json)
        // A reply with an error key becomes a NotReportException carrying the server's errorMsg;
        // otherwise the whole object is returned.
        if (response.has("error"))
            throw NotReportException(
                response.getJSONObject("error")
                    .optString("errorMsg") ?: "errorMsg is null"
            )
        return response
    }
}
