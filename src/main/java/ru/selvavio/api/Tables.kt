/*
 * Handles choosing which table this device belongs to: it parses a scanned value, shows pickers
 * for client and DJ tables, checks a DJ password and sends the change to the server. Dialog
 * callbacks lead into changeTable. It either calls setTable directly or first asks what to do with
 * songs already ordered. Each song branch runs its network call in a Kovenant task and then calls
 * setTable. setTable posts the change off the main thread, shows a toast and stores the number in
 * AppPreferences. Throughout, -1 means no table is chosen, and IChangeTable supplies the contexts,
 * loading indicator and error reporting.
 */
package ru.selvavio.api

import android.annotation.SuppressLint
import android.content.Context
import android.support.v4.util.Pair
import android.support.v7.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.Toast
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import nl.komponents.kovenant.task
import ru.brisarex.AppJSONObject
import ru.brisarex.exceptions.NotReportException
import ru.http.Http
import ru.selvavio.restaurant.R

/**
 * Stateless helpers. Every flow reports progress and errors through the IChangeTable passed in, so
 * the caller owns the UI state.
 */
object Tables{
    fun changeTableByIntent(contents: String?, changeTable: IChangeTable) {
        if (contents == null) {
            changeTable.notifyError("Отменено")
        } else {
            // Any content that is not an integer becomes -1, for example "12" gives 12 and "abc"
            // gives -1. A scanned "-1" is therefore handled the same way as a failed scan.
            val tableNum = try{contents.toInt()}catch (e: Throwable){e.printStackTrace();-1}
            if (tableNum == -1) {
                changeTable.notifySuccess("Неудачное сканирование! Попробуйте ещё раз")
            } else {
                setTable(tableNum, changeTable)
            }
        }
    }

    fun setTable(tableNum: Int, changeTable: IChangeTable){
        try{
            // Loading is switched on here, and each subscribe branch switches it off again when
            // the server call ends.
            changeTable.setLoading(true)
            val context = changeTable.applicationContext
            val deviceId = DeviceUtils.getDeviceId(changeTable.applicationContext)
            // The network call runs on the IO scheduler, and the result is delivered on the main
            // thread so the toasts and listener calls touch the UI safely.
            TablesApi.changeTable(context, tableNum, deviceId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ pojo ->
                        changeTable.setLoading(false)
                        // On a server error nothing is stored and onSuccess is not called, so the
                        // previous table stays in effect.
                        if (pojo.error != null) {
                            pojo.error?.let { error ->
                                changeTable.logError(Exception(error.message))
                            }
                        } else {
                            // The activity may be null, so the toast falls back to the application
                            // context.
                            val activity = changeTable.activity ?: changeTable.applicationContext
                            // The server's table number wins over the requested one. A missing
                            // value becomes -1, which the checks below report as a reset.
                            val newTableNum = pojo.tableNum?.toInt() ?: -1
                            // The order matters: -1 is checked first, then the waiter and DJ
                            // checks, and only then is the generic numbered message shown.
                            if (-1 == newTableNum)
                                Toast.makeText(activity, "Выбор стола сброшен", Toast.LENGTH_LONG).show()
                            else if (TablesApi.isGarcon(newTableNum))
                                Toast.makeText(activity, "Выбран стол официанта", Toast.LENGTH_LONG).show()
                            else if (TablesApi.isDj(changeTable.applicationContext, newTableNum))
                                Toast.makeText(activity, "Выбран стол DJ", Toast.LENGTH_LONG).show()
                            else
                                Toast.makeText(activity, "Выбран стол #$newTableNum", Toast.LENGTH_LONG).show()
                            // The preference is written only after the server has accepted the
                            // change, and it is stored as a string.
                            AppPreferences.setTableNum(changeTable.applicationContext, newTableNum.toString())
                            changeTable.onSuccess()
                        }
                    }, { e ->
                        changeTable.setLoading(false)
                        changeTable.logError(e)
                    })
        }
        catch (e:Throwable){changeTable.logError(e)}
    }

    /**
     * Posts the fixed name "dj" with the password to check_password. A response with an "error"
     * object fails with its message, and "success": true resolves. Anything else fails. On success
     * the password is saved before onSuccessAction runs, and loading is cleared in every case.
     */
    fun startCheckPasswordAsync(password: String, listener: IChangeTable, onSuccessAction:() -> Any) {
        listener.setLoading(true)
        task {
            val nameValuePairs: ArrayList<Pair<String, String>> = ArrayList()
            nameValuePairs.add(Pair("name", "dj"))
            nameValuePairs.add(Pair("password", password))
            val response = AppJSONObject.createJSONObject(Http.getInstance().performPost(SelvaVioApi.apiUrl() + "?action=check_password", nameValuePairs.toList()))
            if(response.has("error"))
                throw NotReportException(response.getJSONObject("error").optString("errorMsg") ?: "errorMsg is null")
            else if(response.optBoolean("success"))
                // Returning Unit resolves the promise, so the success handler below runs.
                return@task
            else{throw NotReportException("Неизвестная ошибка логина")}
        } success {
            AppPreferences.setDjPassword(listener.applicationContext, password)
            onSuccessAction()
        } fail {
            // The exception message is shown when present, and the fallback text covers a null
            // message.
            listener.notifyError(it.message ?: "Пароль неверный")
        } always {
            listener.setLoading(false)
        }
    }

    /**
     * Asks for the DJ password and, once the server accepts it, opens the full table picker.
     * setCancelable(false) only blocks the back key and outside taps, and the cancel button still
     * closes the dialog.
     */
    fun startShowSelectTableDialog(listener: IChangeTable) {
        val dialogView = View.inflate(listener.activity, R.layout.password_dialog, null)
        val pass = dialogView.findViewById<EditText>(R.id.editText)
        AlertDialog.Builder(listener.activity!!, R.style.AppAlertDialogStyle)
                .setTitle("Введите пароль")
                .setView(dialogView)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok) { dialog, _ ->
                    dialog.dismiss()
                    // The entered text is read when OK is pressed, not when the dialog is built.
                    startCheckPasswordAsync(pass.text.toString(), listener, {
                        showSelectTableDialog(listener)
                    })
                }
                .setNegativeButton(android.R.string.cancel, null)
                .create()
                .show()
    }

    /**
     * Lists only the song tables. Nothing is checked at first, so pressing the confirm button
     * without a choice passes -1 to the listener.
     */
    fun showSelectClientTableDialog(context: Context, listener: OnSelectTableListener){
        val tablesList = ArrayList<CharSequence>()
        val tableNumsList = ArrayList<Int>()
        for(tableNum in TablesApi.getSongsTablesNums(context)){
            val st = String.format(context.getString(R.string.table_num_format), tableNum)
            tablesList.add(st)
            tableNumsList.add(tableNum)
        }
        var selectedTableNum = -1
        AlertDialog.Builder(context, R.style.AppAlertDialogStyle)
                .setTitle("Выберите стол")
                .setSingleChoiceItems(tablesList.toTypedArray(), -1) { _, index ->
                    selectedTableNum = tableNumsList[index]
                }
                .setPositiveButton("Выбрать"){_,_ ->
                    listener.onTableSelected(selectedTableNum)
                }
                .setNegativeButton("Отмена", null)
                .show()
    }

    /**
     * Builds two parallel lists: display labels and the table numbers at the same positions. A
     * tapped index maps back to its number through the second list.
     */
    fun showSelectTableDialog(changeTableLisnener: IChangeTable){
        val tablesList = ArrayList<CharSequence>()
        val tableNumsList = ArrayList<Int>()
        // The first entry stands for no table, with the number -1.
        tablesList.add("Стол не выбран")
        tableNumsList.add(-1)
        val djTableNums = TablesApi.getDjTablesNums(changeTableLisnener.applicationContext)
        val djTableNames = TablesApi.getDjTablesNames(changeTableLisnener.applicationContext)
        // The loop assumes the names list has an entry for every DJ number, in the same order.
        for (i in djTableNums.indices) {
            tablesList.add(djTableNames[i])
            tableNumsList.add(djTableNums[i])
        }
        for (tableNum in TablesApi.getSongsTablesNums(changeTableLisnener.applicationContext)) {
            val st = String.format(changeTableLisnener.applicationContext.getString(R.string.table_num_format), tableNum)
            tablesList.add(st)
            tableNumsList.add(tableNum)
        }
        // The checked item is a list position, the selection holds a table number
        val currentTableNum = AppPreferences.getTableNumInt(changeTableLisnener.applicationContext)
        // If the current table is not in the list, indexOf gives -1 and nothing is checked.
        // Confirming then passes the current number, which changeTable ignores.
        var selectedTableNum = currentTableNum
        AlertDialog.Builder(changeTableLisnener.activity!!, R.style.AppAlertDialogStyle)
                .setTitle("Выберите стол")
                .setSingleChoiceItems(tablesList.toTypedArray(), tableNumsList.indexOf(currentTableNum)) { _, index ->
                    selectedTableNum = tableNumsList[index]
                }
                .setPositiveButton("Выбрать"){_,_ ->
                    changeTable(changeTableLisnener, selectedTableNum)
                }
                .setNegativeButton("Отмена", null)
                .show()
    }

    fun changeTable(changeTableLisnener: IChangeTable, tableNum: Int){
        // Choosing the table already stored does nothing, and no server call is made.
        if(tableNum == AppPreferences.getTableNumInt(changeTableLisnener.applicationContext))
            return
        // DJ tables go straight to setTable. Every other target, -1 included, goes through the
        // song-handling check.
        if (!TablesApi.getDjTablesNums(changeTableLisnener.applicationContext).contains(tableNum)) {
            showChangeTableSongsActionDialog(changeTableLisnener, tableNum)
        } else {
            setTable(tableNum, changeTableLisnener)
        }
    }

    @SuppressLint("InflateParams")
    private fun showDJTablePasswordDialog(changeTableLisnener: IChangeTable){
        // The layout is inflated through the application context's inflater, while the dialog
        // itself needs the activity.
        val li = changeTableLisnener.applicationContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val dialogView = li.inflate(R.layout.password_dialog, null)
        val pass = dialogView.findViewById<EditText>(R.id.editText)
        AlertDialog.Builder(changeTableLisnener.activity!!, R.style.AppAlertDialogStyle)
                .setTitle("Введите пароль")
                .setView(dialogView)
                .setPositiveButton(android.R.string.ok) { dialog, _ ->
                    dialog.dismiss()
                    startCheckPasswordAsync(pass.text.toString(), changeTableLisnener, {
                        showSelectTableDialog(changeTableLisnener)
                    })
                }
                .setNegativeButton(android.R.string.cancel, null)
                .show()
    }

    private fun showChangeTableSongsActionDialog(changeTableLisnener: IChangeTable, tableNum: Int) {
        // This checks the table currently stored, not the target table, so leaving a DJ table
        // never asks about songs.
        val isDjTable = TablesApi.isDj(changeTableLisnener
                .applicationContext, AppPreferences.getTableNumInt(changeTableLisnener.applicationContext))
        if (isDjTable || !changeTableLisnener.hasSongs()) {
            setTable(tableNum, changeTableLisnener)
        } else {
            // Moving songs is offered only when a real table is the target, so it never appears
            // for -1.
            val items = if (tableNum != -1) {
                arrayOf("Удалить заказанные песни", "Перейти, оставив заказы за прежним столом", "Перенести песни за новый стол")
            } else {
                arrayOf("Удалить заказанные песни", "Перейти, оставив заказы за прежним столом")
            }
            AlertDialog.Builder(changeTableLisnener.activity!!, R.style.AppAlertDialogStyle)
                    .setTitle("Выберите действие")
                    .setItems(items) { _, which ->
                        when (which) {
                            // The item indices match the positions in items. Index 2 can occur
                            // only when the three-item array was shown.
                            0 -> changeTableAndDeleteAll(changeTableLisnener, tableNum)
                            1 -> changeTableAndLeaveSongs(changeTableLisnener, tableNum)
                            2 -> changeTableAndMoveSongs(changeTableLisnener, tableNum)
                        }
                    }
                    .show()
        }
    }

    /**
     * Deletes this device's song orders, then changes the table. The table number is passed
     * through as the task result into success.
     */
    fun changeTableAndDeleteAll(listener: IChangeTable, tableNum: Int){
        listener.setLoading(true)
        task {
            SongsApi.deleteTableSongs(listener.applicationContext, DeviceUtils.getDeviceId(listener.applicationContext))
            tableNum
        } success {
            setTable(it, listener)
        } fail {
            // If the deletion fails, setTable is never called and the table stays the same.
            listener.logError(it)
        } always {
            listener.setLoading(false)
        }
    }

    fun changeTableAndMoveSongs(listener: IChangeTable, tableNum: Int){
        listener.setLoading(true)
        task {
            // Moves the device's songs to the new table on the server before the table itself is
            // switched.
            SongsApi.moveTableSongs(listener.applicationContext, DeviceUtils.getDeviceId(listener.applicationContext), tableNum)
            tableNum
        } success {
            setTable(it, listener)
        } fail {
            listener.logError(it)
        } always {
            listener.setLoading(false)
        }
    }

    /**
     * Makes no song call. The task only passes tableNum through, so this option follows the same
     * loading and error path as the other two.
     */
    fun changeTableAndLeaveSongs(listener: IChangeTable, tableNum: Int){
        listener.setLoading(true)
        task {
            tableNum
        } success {
            setTable(it, listener)
        } fail {
            listener.logError(it)
        } always {
            listener.setLoading(false)
        }
    }
}
