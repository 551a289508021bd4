/*
 * Activity that shows a page through the library BrowserActivity. After the base setup, it
 * installs the app toolbar as the action bar and uses a close icon for up, which behaves like
 * back. startActivity launches it with title and URL extras.
 */
package ru.selvavio.browser

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import ru.garralia.BrowserActivity
import ru.brisarex.getBoolean
import ru.brisarex.setLightNavigationBar
import ru.selvavio.R

open class AppBrowserActivity : BrowserActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(findViewById<android.support.v7.widget.Toolbar>(R.id.app_toolbar))
        if (supportActionBar != null) {
            // The up indicator is swapped for a close icon, so this screen reads as dismissible
            // rather than a step back.
            supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_close)
        }
        if (getBoolean(R.bool.app_windowLightStatusBar)) {
            setLightNavigationBar()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {

        protected val URL_KEY = "URL_KEY"

        /**
         * Any Context can launch it; the title key is a literal, while the URL key comes from the
         * constant above.
         */
        fun startActivity(activity: Context, title: String, url: String) {
            val intent = Intent(activity, AppBrowserActivity::class.java)
            intent.putExtra("TITLE_KEY", title)
            intent.putExtra(URL_KEY, url)
            activity.startActivity(intent)
        }
    }
}
