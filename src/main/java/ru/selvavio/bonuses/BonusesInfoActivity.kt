/*
 * Opens a browser-based screen with the title and URL put into its intent extras by startActivity.
 * On creation, it switches to a light navigation bar when the boolean resource asks for it. It
 * replaces the home indicator with a close icon and supplies its own layout to the base class.
 */
package ru.selvavio.bonuses

import android.content.Context
import android.content.Intent
import android.os.Bundle

import ru.brisarex.getBoolean
import ru.brisarex.setLightNavigationBar
import ru.selvavio.R
import ru.selvavio.browser.AppBrowserActivity

class BonusesInfoActivity: AppBrowserActivity() {

    companion object {
        protected val URL_KEY = "URL_KEY"

        fun startActivity(activity: Context, title: String, url: String) {
            val intent = Intent(activity, BonusesInfoActivity::class.java)
            intent.putExtra("TITLE_KEY", title)
            intent.putExtra(URL_KEY, url)
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (getBoolean(R.bool.app_windowLightStatusBar)) {
            setLightNavigationBar()
        }

        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close)
    }

    override val viewResId: Int
        get() = R.layout.activity_bonuses_info

}
