package ru.braretro

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v7.app.AlertDialog
import android.view.View

/**
 * Alert with a title, a message and one button. Its events go to the parent fragment when shown
 * on a child fragment manager, else to the activity, when they implement [OnAppDialogListener].
 */
class AppAlertDialogFragment : DialogFragment() {

    interface OnAppDialogListener {
        fun onDialogPositiveClick(id: String, args: Bundle?, view: View?)
        fun onDialogDismiss(id: String, args: Bundle?)
    }

    private val dialogId: String get() = arguments!!.getString(ID_KEY)!!
    private val args: Bundle? get() = arguments!!.getBundle(ARGS_KEY)
    private val listener: OnAppDialogListener?
        get() = parentFragment as? OnAppDialogListener ?: activity as? OnAppDialogListener

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val arguments = arguments!!
        val dialog = AlertDialog.Builder(activity!!)
                .setTitle(arguments.getString(TITLE_KEY))
                .setMessage(arguments.getString(MESSAGE_KEY))
                .setPositiveButton(arguments.getString(BUTTON_KEY), null)
                .create()
        dialog.setOnShowListener {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener { view ->
                listener?.onDialogPositiveClick(dialogId, args, view)
                dismiss()
            }
        }
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface?) {
        super.onDismiss(dialog)
        listener?.onDialogDismiss(dialogId, args)
    }

    companion object {
        private const val ID_KEY = "ID_KEY"
        private const val TITLE_KEY = "TITLE_KEY"
        private const val MESSAGE_KEY = "MESSAGE_KEY"
        private const val BUTTON_KEY = "BUTTON_KEY"
        private const val ARGS_KEY = "ARGS_KEY"

        fun newInstance(id: String, title: String?, message: String?, button: String, args: Bundle? = null): AppAlertDialogFragment {
            val fragment = AppAlertDialogFragment()
            fragment.arguments = Bundle().apply {
                putString(ID_KEY, id)
                putString(TITLE_KEY, title)
                putString(MESSAGE_KEY, message)
                putString(BUTTON_KEY, button)
                putBundle(ARGS_KEY, args)
            }
            return fragment
        }
    }
}
