/*
 * Asks the user how many bonuses to apply and caps the typed value at a maximum, then reports the
 * choice to a listener. The maximum and the starting value arrive as arguments set by
 * createInstance. They are restored from saved state when the fragment is recreated. onAttach
 * takes the listener from the context, the parent fragment or the activity. onCreateDialog builds
 * the dialog, checks the value on OK and calls onBonusesSelect or onBonusesCanceled.
 */
package ru.selvavio.menu

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.KeyEvent
import android.widget.EditText
import android.widget.Toast

import com.afollestad.materialdialogs.MaterialDialog

import ru.brisarex.toString
import ru.selvavio.R

class OffBonusesDialogFragment : DialogFragment() {

    /**
     * Set in onAttach and cleared in onDetach, so the safe calls skip callbacks while the fragment
     * is detached.
     */
    internal var mListener: OffBonusesDialogFragmentListener? = null

    internal var maxBonuses: Double = 0.0
    private var valueBonuses: Double = 0.0

    internal var editText: EditText? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Saved state takes priority over arguments, so a value kept by onSaveInstanceState
        // survives recreation. If both are null, the 0.0 field defaults remain.
        val extras = savedInstanceState ?: arguments

        maxBonuses = extras?.getDouble(ARG_MAX_BONUSES, maxBonuses) ?: maxBonuses
        valueBonuses = extras?.getDouble(ARG_VALUE_BONUSES, valueBonuses) ?: valueBonuses
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putDouble(ARG_MAX_BONUSES, maxBonuses)
        outState.putDouble(ARG_VALUE_BONUSES, valueBonuses)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activityInflater = activity!!.layoutInflater
        val view = activityInflater.inflate(R.layout.fragment_off_bonuses_dialog, null)

        editText = view.findViewById(R.id.bonuses)
        editText?.run {
            setText(valueBonuses.toString("%.0f"))
            // Puts the cursor after the prefilled text.
            setSelection(text?.length ?: 0)
        }

        val builder = MaterialDialog.Builder(context!!)
        with(builder) {
            // With auto-dismiss off, OK does not close the dialog until dismiss() is called. This
            // lets a rejected value keep the dialog open.
            autoDismiss(false)
            title("Укажите количество бонусов для писания")
            customView(view, false)
            positiveText("OK")
            negativeText("Отмена")
            positiveColorRes(R.color.main_color)
            negativeColorRes(android.R.color.black)
            onPositive {
                _,
                _ ->
                val value = editText?.text?.toString()?.toDoubleOrNull() ?: 0.0
                // Only values above the maximum are rejected. With maxBonuses 500, typing 500
                // passes, while 501 shows the toast and leaves the dialog open.
                if (value > maxBonuses) {
                    Toast.makeText(
                        builder.context,
                        "Вы можете использовать максимум ${maxBonuses.toString("%.0f")} бонусов",
                        Toast.LENGTH_SHORT
                    )
                        .show()
                    return@onPositive
                }
                dismiss()
                mListener?.onBonusesSelect(value)
            }
            onNegative { _, _ ->
                dismiss()
                mListener?.onBonusesCanceled()
            }
            dismissListener { mListener?.onBonusesCanceled() }
            cancelListener {
                dismiss()
                mListener?.onBonusesCanceled()
            }
        }
        val dialog = builder.build()
        // Returning false leaves the key event to the dialog's own handling, so this listener only
        // observes it.
        dialog.setOnKeyListener { _, keyCode, event ->
            // Once per press: the key up, not also the key down.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                mListener?.onBonusesCanceled()
            }
            false
        }
        // Taps outside the dialog do not close it.
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)

        val parent = parentFragment
        val activity = activity

        // The context is checked first, then the parent fragment, then the activity. If none
        // implements the interface, attaching fails with IllegalArgumentException.
        mListener = when {
            context is OffBonusesDialogFragmentListener -> context
            parent is OffBonusesDialogFragmentListener -> parent
            activity is OffBonusesDialogFragmentListener -> activity
            else -> throw IllegalArgumentException("parent must implement OffBonusesDialogFragmentListener")
        }
    }

    override fun onDetach() {
        super.onDetach()

        mListener = null
    }

    interface OffBonusesDialogFragmentListener {
        fun onBonusesSelect(value: Double)
        fun onBonusesCanceled()
    }

    //#########################################################
    //
    //  COMPANION OBJECT
    //
    //#########################################################

    companion object {

        /**
         * Bundle keys shared by createInstance, onCreate and onSaveInstanceState.
         */
        private val ARG_MAX_BONUSES = "ARG_MAX_BONUSES"
        private val ARG_VALUE_BONUSES = "ARG_VALUE_BONUSES"

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.

         * @return A new instance of fragment OffBonusesDialogFragment.
         */
        fun createInstance(maxBonuses: Double, valueBonuses: Double): OffBonusesDialogFragment {
            // The values go through arguments, not constructor parameters, so the framework can
            // recreate the fragment with its no-argument constructor and onCreate still receives
            // them.
            val fragment = OffBonusesDialogFragment()
            val args = Bundle()
            args.putDouble(ARG_MAX_BONUSES, maxBonuses)
            args.putDouble(ARG_VALUE_BONUSES, valueBonuses)
            fragment.arguments = args
            return fragment
        }
    }
}
