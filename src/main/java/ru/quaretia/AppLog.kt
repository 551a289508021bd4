package ru.quaretia

import android.content.Context

/**
 * App logger delegating to [MENU.log]
 */
object AppLog {
    /**
     * Throws if called before MENU.init has set MENU.log.
     */
    fun e(context: Context?, ex: Throwable) {
        MENU.log.e(context, ex)
    }
}
