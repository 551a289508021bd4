/*
 * Base in-app browser fragment with its own layout. Each time it resumes, it sets the action bar
 * title from getFragmentTitle, clears the icon and shows a back arrow for up. newInstance stores
 * only the non-null title and URL as arguments.
 */
package ru.selvavio.browser

import android.os.Bundle

import ru.garralia.fragments.BrowserFragment
import ru.selvavio.R

open class AppBrowserFragment : BrowserFragment() {

    /**
     * Reapplied on every resume, because other screens sharing the activity's action bar may have
     * changed it in the meantime.
     */
    private fun restoreState() {
        setSupportActionBarText(getFragmentTitle())
        setSupportActionIcon(null)
        supportActionBar?.setHomeButtonEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_back)
    }

    override fun getViewResId(): Int {
        return R.layout.fragment_other_browser
    }

    override fun onResume() {
        super.onResume()
        restoreState()
    }

    companion object {

        fun newInstance(title: String?, url: String?): BrowserFragment {
            val arguments = Bundle()
            if (url != null) {
                arguments.putString("URL_KEY", url)
            }
            if (title != null) {
                arguments.putString("TITLE_KEY", title)
            }
            val fragment = AppBrowserFragment()
            fragment.arguments = arguments
            return fragment
        }
    }
}
