/*
 * Builds a centered alert dialog from a custom layout with a title, a message and one button. The
 * dialog view is inflated lazily once, but the eager builder takes it at construction, so
 * inflation happens then. The text views and the button are looked up in that same view on first
 * use. A click on the button runs the caller's callback and then dismisses the dialog.
 */
package ru.selvavio

import android.content.Context
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.support.v7.app.AlertDialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import ru.brisarex.dip2px
import ru.brisarex.getAppDrawable
import ru.braretro.BaseDialogHelper

class NotifyDialogHelper(val context: Context) : BaseDialogHelper() {

    override val background: Drawable? by lazy {
        context.getAppDrawable(R.drawable.app_alert_background)
    }

    override val dialogView: View by lazy {
        LayoutInflater.from(context).inflate(R.layout.fragment_app_alert_dialog, null)
    }

    /**
     * Initialized at construction, which forces dialogView to inflate right away.
     */
    override val builder: AlertDialog.Builder = AlertDialog.Builder(context).setView(dialogView)

    val title: TextView by lazy {
        dialogView.findViewById<TextView>(R.id.title)
    }

    val message: TextView by lazy {
        dialogView.findViewById<TextView>(R.id.message)
    }

    val positiveButton: Button by lazy {
        dialogView.findViewById<Button>(R.id.positiveButton)
    }

    override fun onDialogCreated() {
        // configure window layout
        val window = dialog?.window
        val point = Point()
        // The dialog must already exist here, because window!! throws if it is null.
        window!!.windowManager.defaultDisplay.getSize(point)
        // The width is the smaller of 90% of the display width and dip2px(320, context); on a
        // 1000px-wide display with dip2px giving 960 that is 900.
        window.setLayout(minOf(point.x * 0.9, dip2px(320, context).toDouble()).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setGravity(Gravity.CENTER)
    }

    fun positiveButtonClickListener(func: (() -> Unit)? = null) {
        this.setClickListenerToDialogButton(positiveButton, func)
    }

    /**
     * The callback is optional, and the dialog is dismissed after it runs either way.
     */
    private fun setClickListenerToDialogButton(view: View, func: (() -> Unit)?) {
        view.setOnClickListener {
            func?.invoke()
            dialog?.dismiss()
        }
    }
}
