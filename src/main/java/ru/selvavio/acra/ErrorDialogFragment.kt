/*
 * Shows a dialog with no title or background where the user adds a comment and sends a crash
 * report through the host ErrorDialogActivity. onCreateDialog strips the frame, onCreateView wires
 * the send button, and onStart sizes the window once it exists. Sending or cancelling finishes the
 * activity, so the dialog lives only as long as its host.
 */
package ru.selvavio.acra

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.EditText

import com.jakewharton.rxbinding2.view.clicks

import java.util.concurrent.TimeUnit

import ru.brisarex.dip2px
import ru.selvavio.App
import ru.selvavio.R

open class ErrorDialogFragment : DialogFragment() {

    private var mComment: EditText? = null

    override fun onStart() {
        super.onStart()

        val size = Point()
        val window = dialog.window

        window!!.windowManager.defaultDisplay.getSize(size)

        // Width is 90 percent of the screen, capped at dip2px(480f); a 1080-pixel screen gives 972
        // unless the cap is smaller.
        val dialogWidth = Math.min(
                size.x * getWidthPercentsOfScreen() / 100f,
                dip2px(480f, App.instance).toFloat())

        val layoutParams = WindowManager.LayoutParams()
        // Copying the current attributes keeps height and other settings; only the width changes.
        layoutParams.copyFrom(window.attributes)
        layoutParams.width = dialogWidth.toInt()
        window.attributes = layoutParams

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(R.layout.activity_error_dialog, container, false)

        mComment = view.findViewById(R.id.comment)
        // throttleFirst passes the first click and drops others within a second, so a double tap
        // sends once.
        view.findViewById<View>(R.id.send_button).clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe {
            (activity as ErrorDialogActivity).sendCrash(mComment!!.text.toString())
            activity?.finish()
        }

        return view
    }

    override fun onCancel(dialog: DialogInterface?) {
        activity?.finish()
    }

    /**
     * Share of the screen width, in percent, that the dialog takes.
     */
    private fun getWidthPercentsOfScreen() = 90f
}
