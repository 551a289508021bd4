package ru.selvavio

import android.content.Context
import android.util.Log
import ru.brisarex.interfaces.ILog

/**
 * Writes errors to the system log directly, so it works before MENU.init has run.
 */
object AppLog {
    private const val TAG = "AppLog"

    fun e(ex: Throwable) = e(null, ex)

    fun e(context: Context?, ex: Throwable) {
        Log.e(TAG, ex.message, ex)
    }

    /**
     * A nested class, like AppToast.Companion: Core hands an instance to each module as its ILog.
     */
    class Companion : ILog {
        override fun e(context: Context?, ex: Throwable) = AppLog.e(context, ex)
    }
}
