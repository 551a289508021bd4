/*
 * Builds the browser fragment and web view client; both methods are open so a subclass can swap in
 * other types.
 */
package ru.garralia

import android.support.v4.app.Fragment
import ru.garralia.fragments.BrowserFragment

open class Factory {
    open fun newInstanceWebReservationFragment(title: String?, url: String?): Fragment {
        return BrowserFragment.newInstance(title, url)
    }

    open fun newBrowserWebViewClient(listener: BrowserWebViewClient.IBrowserClientListener): BrowserWebViewClient {
        return BrowserWebViewClient(listener)
    }
}
