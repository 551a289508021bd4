/*
 * Stores the table number and the DjPassword value in the default shared preferences, and builds a
 * device id for each table. Changing the table number also broadcasts TABLE_NUM_CHANGED_INTENT.
 */
package ru.selvavio.api

import android.content.Context
import android.content.Intent
import android.preference.PreferenceManager

object AppPreferences {
    fun getDeviceId(context: Context, tableNum: Int): String {
        // The DeviceUtils id gets a table suffix, e.g. table 5 gives "<id>_tbl5".
        return DeviceUtils.getDeviceId(context) + "_tbl" + tableNum
    }

    fun getTableNum(context: Context): String? {
        // Falls back to "-1" when no table has been stored, so getTableNumInt then returns -1.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("Requests.TableNum", (-1).toString())
    }

    fun getTableNumInt(context: Context): Int {
        return Integer.parseInt(getTableNum(context))
    }

    fun setTableNum(context: Context, value: String) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("Requests.TableNum", value).apply()
        // Sent after apply, which updates the in-memory preferences at once, so receivers already
        // read the new value.
        context.sendBroadcast(Intent("TABLE_NUM_CHANGED_INTENT"))
    }

    fun setTableNumInt(context: Context, tableNumInt: Int) {
        setTableNum(context, tableNumInt.toString())
    }

    fun getDjPassword(context: Context): String? {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("DjPassword", null)
    }

    fun setDjPassword(context: Context, value: String) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("DjPassword", value).apply()
    }
}
