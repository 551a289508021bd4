/*
 * Sorts table numbers into customer, DJ and waiter groups and wraps the calls that connect,
 * disconnect and change tables. DJ numbers, their names and the song-table ranges come from
 * resource arrays matched by index, so dj_tables_nums, dj_tables_names and songs_tables_nums must
 * stay aligned. Waiter tables use the fixed GARCON arrays. A table change goes through
 * SelvaVioApi, UNSELECTED_TABLE_NUM turns a change into a disconnect, and a successful change in
 * either branch notifies the DJ OneSignal segment.
 */
package ru.selvavio.api

import android.content.Context
import android.net.Uri
import io.reactivex.Single
import java.util.regex.Pattern
import org.json.JSONObject
import ru.brisarex.exceptions.NotReportException
import ru.http.Http
import ru.selvavio.api.model.ApiItem
import ru.selvavio.api.model.TableResponse
import ru.selvavio.api.model.TablesResponse
import ru.selvavio.restaurant.R

object TablesApi {

    private const val COLUMN_DEVICE_ID = "DeviceId"

    private const val COLUMN_TABLE_NUM = "table_num"

    private const val TABLE_TABLE = "Table"

    /**
     * Means no table; changeTable treats it as a request to disconnect.
     */
    const val UNSELECTED_TABLE_NUM = -1

    /**
     * A number's position in this array gives the waiter's ordinal.
     */
    val GARCON_TABLE_NUMS = intArrayOf(-200)
    val GARCON_TABLE_NAMES = arrayOf("Официант")

    const val TABLE_NUM_CHANGED_INTENT = "TABLE_NUM_CHANGED_INTENT"

    const val CUSTOMER_KEY = "CUSTOMER_KEY"

    fun getDjTablesNums(context: Context): IntArray {
        return context.resources.getIntArray(R.array.dj_tables_nums)
    }

    fun getDjTablesNames(context: Context): Array<String> {
       return context.resources.getStringArray(R.array.dj_tables_names)
    }

    /**
     * A DJ number maps to the name at the same index in dj_tables_names. A waiter number becomes
     * the fixed label plus a 1-based ordinal with no space, so -200 gives the label followed by 1.
     * Any other number comes back as its digits, e.g. 7 gives "7".
     */
    fun getStaffTableName(context: Context, tableNum: Int): String {
        val result = StringBuilder()
        var djIndex = tableNum

        if (isDj(context, djIndex)) {
            djIndex = TablesApi.getDjTablesNums(context).indexOf(djIndex)
            result.append(getDjTablesNames(context)[djIndex])
        } else {
            if (isGarcon(djIndex)) {
                result.append("Официант")
                djIndex = GARCON_TABLE_NUMS.indexOf(djIndex) + 1
            }

            result.append(djIndex)
        }

        return result.toString()
    }


    /**
     * Makes a blocking POST with action=garcon_tables_list. The byte order mark is stripped so the
     * text starts with the object JSONObject expects. A response with an error key is thrown as
     * NotReportException carrying errorMsg.
     */
    fun getGarconTables(): JSONObject {
        val uri = Uri.parse(SelvaVioApi.apiUrl()).buildUpon()
                .appendQueryParameter("action", "garcon_tables_list")
                .build()

        val responseString = Http.getInstance()
                .performPost(uri.toString())
                .replace("\ufeff", "")

        val response = JSONObject(responseString)

        if (response.has("error")) {
            throw NotReportException(response.getJSONObject("error").optString("errorMsg") ?: "errorMsg is null")
        }

        return response
    }

    fun isDj(context: Context, tableNum: Int): Boolean {
        return TablesApi.getDjTablesNums(context).contains(tableNum)
    }

    fun isGarcon(tableNum: Int): Boolean {
        return TablesApi.GARCON_TABLE_NUMS.contains(tableNum)
    }

    fun isStaff(context: Context, tableNum: Int): Boolean {
        return isDj(context, tableNum) || isGarcon(tableNum)
    }

    /**
     * Expects a DJ number, because its index picks the entry in songs_tables_nums; a non-DJ number
     * gives index -1 and the array access throws. Only the first min-max pair is read: "11-15"
     * yields 11..15, while no match or a min above max yields an empty array.
     */
    fun getDjTablesNums(context: Context, tableNumInt: Int): Array<Int> {
        val result = ArrayList<Int>()

        val index = TablesApi.getDjTablesNums(context).indexOf(tableNumInt)
        val tableSongNums = context.resources.getStringArray(R.array.songs_tables_nums)[index]

        val matcher = Pattern.compile("(\\d+)-(\\d+)").matcher(tableSongNums)

        if (matcher.find()) {
            val min = matcher.group(1).toInt()
            val max = matcher.group(2).toInt()

            if (min <= max) {
                for (i in min..max) {
                    result.add(i)
                }
            }
        }

        return result.toTypedArray()
    }

    /**
     * Joins every range in resource order and keeps duplicates, so "1-3" and "3-4" give 1,2,3,3,4.
     * An entry without a min-max pair adds nothing.
     */
    fun getSongsTablesNums(context: Context): Array<Int> {
        val result = ArrayList<Int>()

        val matcher = Pattern.compile("(\\d+)-(\\d+)")

        for(tablesNums in context.resources.getStringArray(R.array.songs_tables_nums)) {
            val tablesNumsMatcher = matcher.matcher(tablesNums)
            if (tablesNumsMatcher.find()) {
                val min = tablesNumsMatcher.group(1).toInt()
                val max = tablesNumsMatcher.group(2).toInt()

                if (min <= max) {
                    for (i in min..max) {
                        result.add(i)
                    }
                }
            }
        }

        return result.toTypedArray()
    }

    /**
     * Uses the table number stored in preferences, not one passed in.
     */
    fun deleteTable(context: Context, deviceId: String): Single<TablesResponse> {
        return SelvaVioApi.discponnectDevice(deviceId, AppPreferences.getTableNum(context))
    }

    fun djDeleteTable(deviceId: String): Single<TablesResponse> {
        return SelvaVioApi.djDiscponnectDevice(deviceId)
    }

    /**
     * Blocking save of a Table row that binds tableNum to the administrator's device id.
     */
    fun addTableByAdministator(context: Context, tableNum: Int, adminDeviceId: String) {
        val item = ApiItem(context, TABLE_TABLE)

        item.put(COLUMN_TABLE_NUM, tableNum)
        item.put(COLUMN_DEVICE_ID, adminDeviceId)
        item.save()
    }

    /**
     * For -1 the device is disconnected, and the returned list is searched for this device's
     * entry. The response then carries that entry's table number, or null when none matches.
     */
    fun changeTable(context: Context, newTableNum: Int, deviceId: String): Single<TableResponse> {
        return if (newTableNum != UNSELECTED_TABLE_NUM) {
            SelvaVioApi
                    .changeTable(deviceId, newTableNum.toString())
                    .doOnSuccess {
                        NotificationsApi.sendOnesignalNotification(context, OneSignalSegment.DJS_ONESIGNAL_SEGMENT.value, "changeTable")
                    }
        } else {
            deleteTable(context, deviceId)
                    .flatMap {
                        val tableNum = it.items?.find { it.deviceId == deviceId }?.tableNum

                        return@flatMap Single.just(TableResponse(tableNum))
                    }
                    .doOnSuccess {
                        NotificationsApi.sendOnesignalNotification(context, OneSignalSegment.DJS_ONESIGNAL_SEGMENT.value, "changeTable")
                    }
        }
    }
}
