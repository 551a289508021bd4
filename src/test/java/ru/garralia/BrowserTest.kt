/*
 * Robolectric tests of AppBrowserActivity against a stub server started before each test. Each
 * test opens the activity through open and waits on shown until the WebView's last loaded data
 * matches. It then drives the WebView's clients, Back, recreation or a stopped server.
 */
package ru.garralia

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.preference.PreferenceManager
import android.webkit.WebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import ru.garralia.fragments.BrowserFragment
import ru.selvavio.Stubs
import ru.selvavio.browser.AppBrowserActivity
import stubserver.StubServer

/** Job 19: pages load through ru.http.Http (kept for offline use), Back goes through history, form values are kept. */
@RunWith(RobolectricTestRunner::class)
class BrowserTest {
    private val first = Stubs.URL + "api.php?action=order_paid"
    private val second = Stubs.URL + "payment/merchants/pay?mdOrder=1"
    private lateinit var controller: ActivityController<AppBrowserActivity>

    @Before
    fun setUp() = Stubs.start()

    /**
     * Starts the activity with the title and address extras and keeps the controller, which later
     * tests use to save state and to recreate.
     */
    private fun open(url: String): Pair<AppBrowserActivity, WebView> {
        val intent = Intent(RuntimeEnvironment.getApplication(), AppBrowserActivity::class.java)
                .putExtra("TITLE_KEY", "Инфо").putExtra("URL_KEY", url)
        controller = Robolectric.buildActivity(AppBrowserActivity::class.java, intent).setup()
        return controller.get() to controller.get().findViewById(R.id.webview)
    }

    /**
     * Null before any data load; otherwise the base URL, a space and the page body, so startsWith
     * tests the address and contains tests the text.
     */
    private fun shown(web: WebView) = shadowOf(web).lastLoadDataWithBaseURL?.let { it.baseUrl + " " + it.data }

    @Test
    fun loadsPagesAndGoesBackThroughHistory() {
        val (activity, web) = open(first)
        Stubs.await { shown(web)?.startsWith(first) == true }
        assertTrue(shown(web)!!.contains("Заказ не оплачен"))
        // a link of the same host opens inside, one of another host goes to an outside app
        web.webViewClient.shouldOverrideUrlLoading(web, second)
        Stubs.await { shown(web)?.startsWith(second) == true }
        assertTrue(shown(web)!!.contains("Заказ не найден"))
        web.webViewClient.shouldOverrideUrlLoading(web, "https://other.example/page")
        // The link to another host started an activity whose data is exactly that address.
        assertEquals("https://other.example/page", shadowOf(activity).nextStartedActivity.data.toString())

        // The first Back returns to the first page inside the WebView; the second, with no history
        // left, finishes the activity.
        activity.onBackPressed()
        Stubs.await { shown(web)?.startsWith(first) == true }
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)

        // a form the page submits hands its values to the app, which keeps them as query parameters
        (shadowOf(web).getJavascriptInterface("HtmlOutInterface") as HtmlOutInterface).saveFormValues("[[\"name\",\"Иван Петров\"],[\"note\",\"a&b=c\"]]")
        // The saved string loses its first character, and a question mark in front lets Uri decode
        // the rest as a query, so both values, & and = included, must come back unchanged.
        val kept = Uri.parse("?" + PreferenceManager.getDefaultSharedPreferences(activity).getString("ReserveValues", null)!!.drop(1))
        assertEquals(listOf("Иван Петров", "a&b=c"), listOf(kept.getQueryParameter("name"), kept.getQueryParameter("note")))
    }

    @Test
    fun addressesKeptAsGivenThroughHistoryAndRecreation() {
        val (activity, web) = open(first)
        Stubs.await { shown(web)?.startsWith(first) == true } // the first page's load ends before the next begins
        // %26 is an encoded ampersand, and the page must be shown under this exact address, not a
        // decoded one.
        val encoded = "$first&note=a%26b"
        web.webViewClient.shouldOverrideUrlLoading(web, encoded)
        Stubs.await { shown(web)?.startsWith(encoded) == true }
        web.webViewClient.shouldOverrideUrlLoading(web, "$first#100%") // a stray percent sign
        // The space after the address makes sure the base URL ends right at 100%.
        Stubs.await { shown(web)?.startsWith("$first#100% ") == true }
        activity.onBackPressed()
        Stubs.await { shown(web)?.startsWith(encoded) == true }

        // a rotation reloads the page shown, not the first one
        web.webViewClient.shouldOverrideUrlLoading(web, second)
        Stubs.await { shown(web)?.startsWith(second) == true }
        // recreate destroys and rebuilds the activity, and the new WebView must load the second
        // page.
        val recreated = controller.recreate().get().findViewById<WebView>(R.id.webview)
        Stubs.await { shown(recreated)?.startsWith(second) == true }
    }

    @Test
    fun titleSetLaterIsSavedForRecreation() {
        val (activity, _) = open(first)
        val state = Bundle()
        activity.title = "Оплата"
        controller.saveInstanceState(state)
        assertEquals("Оплата", state.getCharSequence("TITLE_KEY").toString())
        // A title set from a resource must replace the saved one at the next save.
        activity.setTitle(R.string.app_name)
        controller.saveInstanceState(state)
        assertEquals(activity.getString(R.string.app_name), state.getCharSequence("TITLE_KEY").toString())
    }

    @Test
    fun backClosesAndDestroysPopupWindow() {
        val (activity, web) = open(first)
        // Makes the WebView ask for a new window, as a popup would; the fragment tagged
        // WebReservationFragment then holds it.
        web.webChromeClient.onCreateWindow(web, false, true, Message.obtain(Handler(Looper.getMainLooper()), 0, web.WebViewTransport()))
        val popup = (activity.supportFragmentManager.findFragmentByTag("WebReservationFragment") as BrowserFragment).getPopupWebView()!!
        // Back closes the popup first: the popup is destroyed and the activity stays open.
        activity.onBackPressed()
        assertTrue(shadowOf(popup).wasDestroyCalled())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun keptPageShownWhenServerIsDown() {
        val (_, web) = open(first)
        Stubs.await { shown(web)?.startsWith(first) == true }
        StubServer.stop()
        // With the server stopped, a second activity on the same address must still show the text
        // from the first load.
        val (_, offline) = open(first)
        Stubs.await { shown(offline)?.startsWith(first) == true }
        assertTrue(shown(offline)!!.contains("Заказ не оплачен"))
    }
}
