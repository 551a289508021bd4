package ru.garralia

import android.content.Context

/**
 * App logger delegating to the ILog given to [BROWSER.init]; a null error is not logged.
 */
object AppLog {
    fun e(context: Context?, ex: Throwable?) {
        ex?.let { BROWSER.log.e(context, it) }
    }
}
