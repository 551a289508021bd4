/*
 * Callback contract for a table change: reports loading state, success, errors and user messages,
 * and exposes the activity and context.
 */
package ru.selvavio.api

import android.app.Activity
import android.content.Context

interface IChangeTable {
    fun onSuccess()
    fun setLoading(loading: Boolean)
    fun logError(ex: Throwable?)
    fun hasSongs(): Boolean
    val activity: Activity?
    val applicationContext: Context

    fun notifySuccess(message: String)
    fun notifyError(message: String)
}
