/*
 * Forwards success and warning toast requests to the toast implementation held in MENU and returns
 * the Toast it builds, leaving the call to show it to the caller.
 */
package ru.quaretia

import android.annotation.SuppressLint
import android.content.Context
import android.widget.Toast

object AppToast {
    @SuppressLint("ShowToast")
    fun success(context: Context, message: String, duration: Int): Toast = MENU.toast.success(context, message, duration)
    @SuppressLint("ShowToast")
    fun warning(context: Context, message: String): Toast = MENU.toast.warning(context, message)
}
