/*
 * Base fragment that keeps a random ID and a title across recreation and offers helpers for the
 * host activity's app_toolbar. onCreate restores both from saved state, or takes the title from
 * arguments, and onSaveInstanceState writes them under ID_KEY and TITLE_KEY.
 */
package ru.braretro

import android.os.Build
import android.os.Bundle
import android.support.annotation.DrawableRes
import android.support.v4.app.Fragment
import android.support.v7.app.ActionBar
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import java.util.UUID

abstract class BaseFragment : Fragment() {


    open fun getHomeAsUpIndicatorIconResId(): Int? = null

    protected val fontPath: String get() = getString(R.string.app_actionbar_font)

    interface ICustomHomeAsUpIndicator {
        fun customize(imageView: ImageView)
    }

    companion object {
        private const val ID_KEY = "ID_KEY"
        const val TITLE_KEY = "TITLE_KEY"

    }

    private var mFragmentTitle: String? = null
    open fun getFragmentTitle(): String? = mFragmentTitle
    open fun setFragmentTitle(fragmentTitle: String?) { mFragmentTitle = fragmentTitle }
    /**
     * Initialised to a fresh random value on every construction; onCreate replaces it with the
     * saved one after recreation.
     */
    var ID : Int = createFragmentId()

    /**
     * Uses BaseFragment's class name, not the subclass's, so names differ only by ID, e.g.
     * ru.braretro.BaseFragment_4242.
     */
    open val uniqueName: String get() = BaseFragment::class.java.name + "_" + ID
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            ID = savedInstanceState.getInt(ID_KEY, ID)
            setFragmentTitle(savedInstanceState.getString(TITLE_KEY, getFragmentTitle()))
        }else {
            val bundle = arguments
            // Falls back to the current title when arguments are null or lack TITLE_KEY.
            setFragmentTitle(bundle?.getString(TITLE_KEY, getFragmentTitle()) ?: getFragmentTitle())
        }

    }

    protected fun createFragmentId() : Int {
        // Keeps the low 16 bits of the UUID hash, so the result is 0 to 65535; e.g. hash
        // 0x12345678 gives 0x5678, which is 22136.
        return (UUID.randomUUID().hashCode() and 0xFFFF)
    }



    fun requireView(): View = view ?: throw IllegalStateException("Fragment $this has no view")

    open fun setTitle(title: String) {
        activity?.setTitle(title)
    }

    /**
     * Null when the fragment is detached or its host is not an AppCompatActivity.
     */
    val supportActionBar: ActionBar? get() =  if (activity is AppCompatActivity) (activity as AppCompatActivity?)?.supportActionBar else null
    val actionBar : android.app.ActionBar? get() = activity?.actionBar


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(ID_KEY, ID)
        outState.putString(TITLE_KEY, getFragmentTitle())
    }

    protected fun setHomeAsUpIndicator(@DrawableRes drawableResId: Int) {
        when {
            supportActionBar != null -> {
                supportActionBar?.setHomeAsUpIndicator(drawableResId)
                // An activity implementing ICustomHomeAsUpIndicator gets every ImageView that is a
                // direct child of app_toolbar passed to customize.
                if (activity is ICustomHomeAsUpIndicator) {
                    val toolbar = activity?.findViewById<Toolbar>(R.id.app_toolbar)
                    for (i in 0 .. (toolbar?.childCount ?: 0)) {
                        (toolbar?.getChildAt(i) as? ImageView)?.also {
                            (activity as? ICustomHomeAsUpIndicator)?.customize(it)
                        }
                    }
                }
            }
            // Without a support action bar, the framework bar is used only on API 18 and above;
            // below that nothing changes.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 -> actionBar?.setHomeAsUpIndicator(drawableResId)
        }
    }

    protected fun setSupportActionBarText(text: CharSequence?) {
        activity?.findViewById<Toolbar>(R.id.app_toolbar)?.findViewById<TextView>(android.R.id.title)?.setText(text)
    }

    protected fun setSupportActionIcon(@DrawableRes resId: Int?) {
        val imageView = activity?.findViewById<Toolbar>(R.id.app_toolbar)?.findViewById<ImageView>(android.R.id.icon)
        // A null resId hides the icon; otherwise the icon is shown and set to that drawable.
        imageView?.also { it.visibility = if (resId == null) View.GONE else View.VISIBLE }
        if (resId != null && imageView != null) imageView.setImageResource(resId)
    }
}
