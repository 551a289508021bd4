/*
 * Lets an Activity or a Fragment build a notify dialog in one call: it fills the title, message
 * and button text, then hands over the helper for further setup, such as a click listener, before
 * creating the dialog. JvmName fixes the Java class name for these functions.
 */
@file:JvmName("NotifyDialogHelperKt")

package ru.selvavio

import android.app.Activity
import android.support.v4.app.Fragment
import android.support.v7.app.AlertDialog

fun Activity.createNotifyDialog(title: String?, message: String?, positiveButton: String?, func: (NotifyDialogHelper) -> Unit): AlertDialog {
    val helper = NotifyDialogHelper(this)

    helper.title.apply { this.text = title }
    helper.message.apply { this.text = message }
    helper.positiveButton.apply { this.text = positiveButton }
    func.invoke(helper)

    return helper.create()
}

fun Fragment.createNotifyDialog(title: String?, message: String?, positiveButton: String?, func: (NotifyDialogHelper) -> Unit): AlertDialog {
    // Throws if the fragment is not attached and has no context.
    val helper = NotifyDialogHelper(this.context!!)

    helper.title.apply { this.text = title }
    helper.message.apply { this.text = message }
    helper.positiveButton.apply { this.text = positiveButton }
    func.invoke(helper)

    return helper.create()
}
