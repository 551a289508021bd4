/*
 * Base for dialog helpers: subclasses supply the builder and view, and create() builds the
 * AlertDialog with the cancelable flag, stores it in dialog and applies background, which is
 * transparent by default. The listener helpers act on the builder, so they take effect only if
 * called before create().
 */
package ru.braretro

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.support.v7.app.AlertDialog
import android.view.View

abstract class BaseDialogHelper {

    abstract val builder: AlertDialog.Builder
    abstract val dialogView: View
    open var cancelable = true
    open var dialog: AlertDialog? = null

    open fun onDialogCreated() {

    }


    open fun create(): AlertDialog {
        dialog = builder.setCancelable(cancelable).create()
        if (background != null) dialog?.window?.setBackgroundDrawable(background)
        return dialog!!
    }

    open val background : Drawable? = ColorDrawable(Color.TRANSPARENT)


    open fun onCancelListener(func:()-> Unit): AlertDialog.Builder? = builder.setOnCancelListener { func() }
    open fun onDismissListener(func:()-> Unit): AlertDialog.Builder? = builder.setOnDismissListener { func() }


}
