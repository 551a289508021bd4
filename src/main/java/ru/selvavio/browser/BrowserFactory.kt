package ru.selvavio.browser

import android.support.v4.app.Fragment
import ru.garralia.Factory

/**
 * Core hands this to BROWSER, so browser screens show the app's AppBrowserFragment.
 */
class BrowserFactory : Factory() {
    override fun newInstanceWebReservationFragment(title: String?, url: String?): Fragment {
        return AppBrowserFragment.newInstance(title, url)
    }
}
