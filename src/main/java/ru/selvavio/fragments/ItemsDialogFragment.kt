/*
 * Shows a titled list of strings in a dialog and reports the tapped entry to the host. create puts
 * the title, items and a request id into the arguments. onCreate reads them back, preferring saved
 * state over the arguments, and onSaveInstanceState writes them again so they survive recreation.
 * onAttach casts the host context to OnItemSelectedListener. A tap sends the index, the text and
 * the request id to that listener, then dismisses the dialog, and the request id tells apart
 * dialogs that share one host. onStart sets the window width.
 */
package ru.selvavio.fragments

import android.app.Dialog
import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView

import ru.brisarex.dip2px
import ru.selvavio.App
import ru.selvavio.R

class ItemsDialogFragment : DialogFragment() {

    companion object {

        val TITLE_KEY = "TITLE_KEY"
        val ITEMS_KEY = "ITEMS_KEY"
        val REQUEST_ID_KEY = "REQUEST_ID_KEY"

        /**
         * The request id is returned unchanged in every callback, so a caller can use it to tell
         * which of its dialogs answered.
         */
        fun create(title: String, items: Array<CharSequence>, requestId: Int): DialogFragment {
            val bundle = Bundle()
            bundle.putInt(REQUEST_ID_KEY, requestId)
            bundle.putString(TITLE_KEY, title)
            bundle.putCharSequenceArray(ITEMS_KEY, items)
            val frag = ItemsDialogFragment()
            frag.arguments = bundle
            return frag
        }
    }

    /**
     * Filled in by onCreate from either saved state or arguments, and read by onCreateView and
     * onSaveInstanceState.
     */
    private lateinit var mTitle: String
    private lateinit var mItems: Array<CharSequence>
    /**
     * Set in onAttach from the host context and used only when an item is tapped.
     */
    private lateinit var mListener: OnItemSelectedListener
    private var mRequestId: Int = 0

    override fun onStart() {
        super.onStart()
        val window = dialog.window
        val screenSize = Point()
        window!!.windowManager.defaultDisplay.getSize(screenSize)

        // Width is the smaller of 86% of the screen width and the pixel value of dip2px(500f). On
        // a 1000 px wide screen the first term is 860.
        val dialogWidth = Math.min(widthPercentsOfScreen * screenSize.x / 100f, dip2px(500f, App.instance).toFloat())

        val layoutParams = WindowManager.LayoutParams()
        // Copying the current attributes keeps the other window settings and changes only the
        // width.
        layoutParams.copyFrom(window.attributes)
        layoutParams.width = dialogWidth.toInt()
        window.attributes = layoutParams
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Saved state wins because it holds the values from before recreation, while missing
        // strings or arrays become empty.
        if (savedInstanceState != null) {
            mRequestId = savedInstanceState.getInt(REQUEST_ID_KEY)
            mTitle = savedInstanceState.getString(TITLE_KEY) ?: ""
            mItems = savedInstanceState.getCharSequenceArray(ITEMS_KEY) ?: arrayOf()
        } else if (this.arguments != null) {
            mRequestId = this.arguments?.getInt(REQUEST_ID_KEY) ?: mRequestId
            mTitle = this.arguments?.getString(TITLE_KEY) ?: ""
            mItems = this.arguments?.getCharSequenceArray(ITEMS_KEY) ?: arrayOf()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(REQUEST_ID_KEY, mRequestId)
        outState.putString(TITLE_KEY, mTitle)
        outState.putCharSequenceArray(ITEMS_KEY, mItems)
        super.onSaveInstanceState(outState)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val result = inflater.inflate(R.layout.fragment_items_dialog, container, false)
        val titleView = result.findViewById<TextView>(R.id.titleView)
        titleView.text = mTitle

        val listView = result.findViewById<ListView>(R.id.listView)
        context?.let {
            listView.adapter = ArrayAdapter<CharSequence>(
                    it, R.layout.fragment_items_item, mItems)
        }
        // The position indexes mItems directly, because the adapter shows that same array in the
        // same order.
        listView.setOnItemClickListener { parent, view, position, id ->
            mListener.onItemSelected(position, mItems[position], mRequestId)
            dismiss()
        }
        dialog.window?.setBackgroundDrawableResource(R.drawable.items_dialog_background)
        return result
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // This removes the system title bar, and the title is shown by titleView in the inflated
        // layout.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        return dialog
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            mListener = context as OnItemSelectedListener
        } catch (e: ClassCastException) {
            // Re-throws with a message that names the host, so a host that does not implement the
            // listener fails when attached.
            throw ClassCastException(activity!!.toString()
                    + " must implement OnArticleSelectedListener")
        }
    }

    private val widthPercentsOfScreen: Float get() = 86f
}
