/*
 * Browser fragment for the actions section, with its own toolbar layout. Each time it resumes, it
 * installs that toolbar as the activity's action bar and sets a fixed title and icon with no up
 * navigation. newInstance packs the optional title and URL into the arguments.
 */
package ru.selvavio.browser

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.widget.TextView

import ru.garralia.fragments.BrowserFragment
import ru.selvavio.R

class AppActionsBrowserFragment : AppBrowserFragment() {

    /**
     * This runs after AppBrowserFragment's own resume setup, so its title, icon and up settings
     * replace the ones the base class applies.
     */
    private fun restoreState() {
        val toolbar = view?.findViewById<Toolbar>(R.id.app_toolbar)
        (activity as AppCompatActivity).setSupportActionBar(toolbar)
        // The title is written to a TextView with id android.R.id.title inside the toolbar; if
        // there is none, the safe call skips it.
        toolbar?.findViewById<TextView>(android.R.id.title)?.text = "Акции"
        supportActionBar?.setIcon(R.drawable.ic_bar_stock_active)
        supportActionBar?.setHomeButtonEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
    }

    override fun getViewResId(): Int {
        return R.layout.fragment_app_actions_browser
    }

    override fun onResume() {
        super.onResume()
        restoreState()
    }

    companion object {

        /**
         * Null values are left out of the bundle, and the keys match those used by
         * AppBrowserFragment.newInstance.
         */
        fun newInstance(title: String?, url: String?): BrowserFragment {
            val arguments = Bundle()
            if (url != null) {
                arguments.putString("URL_KEY", url)
            }
            if (title != null) {
                arguments.putString("TITLE_KEY", title)
            }
            val fragment = AppActionsBrowserFragment()
            fragment.arguments = arguments
            return fragment
        }
    }
}
