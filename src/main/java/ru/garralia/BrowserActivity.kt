/*
 * Shows one web page fragment, built by createFragment from the URL in the starting intent, inside
 * the layout given by viewResId. The companion starters put the title, the URL and optional icon
 * and background extras into that intent. onCreate sets the title and adds the fragment under a
 * fixed tag only on first creation, and onBackPressed later finds it by that tag to offer it the
 * back press first. The action bar is hidden in landscape and shown otherwise, both at creation
 * and on configuration changes.
 */
package ru.garralia

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.MenuItem
import ru.garralia.fragments.BrowserFragment
import ru.braretro.BaseActivity

open class BrowserActivity : BaseActivity() {

    /**
     * Subclasses may supply another layout, but it must contain R.id.webreserve_container for
     * onCreate to add the fragment.
     */
    protected open val viewResId: Int
        get() = R.layout.activity_web_reservation

    protected fun configureActionBar(orientation: Int) {
        // Does nothing when the activity has no action bar.
        if (supportActionBar != null) {
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                supportActionBar!!.hide()
            } else {
                supportActionBar!!.show()
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Runs only when the activity handles the change itself; otherwise the activity is
        // recreated and onCreate applies the same rule.
        super.onConfigurationChanged(newConfig)
        configureActionBar(newConfig.orientation)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewResId)

        val configuration = resources.configuration
        configureActionBar(configuration.orientation)

        // The title extra is optional, and without it the activity keeps its default title.
        if (intent != null && intent.hasExtra("TITLE_KEY")) {
            setTitle(intent.getStringExtra("TITLE_KEY"))
        }

        // On recreation the fragment manager restores the fragment, so adding it again would
        // create a duplicate.
        if (savedInstanceState == null) {
            val url = intent.getStringExtra(URL_KEY)
            val webReservationFragment = createFragment(url)
            supportFragmentManager.beginTransaction()
                    .add(R.id.webreserve_container, webReservationFragment, "WebReservationFragment")
                    .commit()
        }
    }

    protected open fun createFragment(url: String): Fragment {
        // Default uses the BROWSER factory with no title; subclasses can supply a different
        // fragment.
        return BROWSER.getFactory().newInstanceWebReservationFragment(null, url)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Calls the base back handling directly, so the Up button skips the fragment's own
            // back handling.
            super.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // The tag must match the one used in onCreate.
        val fragmentByTag = supportFragmentManager.findFragmentByTag("WebReservationFragment") as BrowserFragment
        val isBackHandle = fragmentByTag.onBackPressed()
        // When the fragment returns false, the activity's default back behaviour runs.
        if (!isBackHandle) {
            super.onBackPressed()
        }
    }

    companion object {

        val URL_KEY = "URL_KEY"

        /**
         * NEW_TASK lets this start from a non-activity context, and the task is kept out of the
         * recent apps list.
         */
        fun startAloneActivity(activity: Context, title: String, url: String, iconResId: Int, backgroundResId: Int) {
            val intent = Intent(activity, BrowserActivity::class.java)
            intent.putExtra("TITLE_KEY", title)
            intent.putExtra(URL_KEY, url)
            intent.putExtra("BACKGROUND_KEY", backgroundResId)
            intent.putExtra("ICON_KEY", iconResId)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
            activity.startActivity(intent)
        }

        /**
         * Passes only the title and URL, without icon or background extras.
         */
        fun startActivity(activity: Context, title: String, url: String) {
            val intent = Intent(activity, BrowserActivity::class.java)
            intent.putExtra("TITLE_KEY", title)
            intent.putExtra(URL_KEY, url)
            activity.startActivity(intent)
        }

        fun startActivity(activity: Context, title: String, url: String, iconResId: Int, backgroundResId: Int) {
            val intent = Intent(activity, BrowserActivity::class.java)
            intent.putExtra("TITLE_KEY", title)
            intent.putExtra(URL_KEY, url)
            intent.putExtra("BACKGROUND_KEY", backgroundResId)
            intent.putExtra("ICON_KEY", iconResId)
            activity.startActivity(intent)
        }
    }
}
