package ru.garralia

import android.content.Intent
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
import ru.selvavio.Stubs
import ru.selvavio.browser.AppBrowserActivity
import stubserver.StubServer

/** Job 19: pages load through ru.http.Http (kept for offline use), Back goes through history, form values are kept. */
@RunWith(RobolectricTestRunner::class)
class BrowserTest {
    private val first = Stubs.URL + "api.php?action=order_paid"
    private val second = Stubs.URL + "payment/merchants/pay?mdOrder=1"

    @Before
    fun setUp() = Stubs.start()

    private fun open(url: String): Pair<AppBrowserActivity, WebView> {
        val intent = Intent(RuntimeEnvironment.getApplication(), AppBrowserActivity::class.java)
                .putExtra("TITLE_KEY", "Инфо").putExtra("URL_KEY", url)
        val activity = Robolectric.buildActivity(AppBrowserActivity::class.java, intent).setup().get()
        return activity to activity.findViewById(R.id.webview)
    }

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
        assertEquals("https://other.example/page", shadowOf(activity).nextStartedActivity.data.toString())

        activity.onBackPressed()
        Stubs.await { shown(web)?.startsWith(first) == true }
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)

        // a form the page submits hands its values to the app, which keeps them
        (shadowOf(web).getJavascriptInterface("HtmlOutInterface") as HtmlOutInterface).saveFormValues("[[\"name\",\"Иван\"],[\"guests\",\"2\"]]")
        assertEquals("&name=Иван&guests=2", PreferenceManager.getDefaultSharedPreferences(activity).getString("ReserveValues", null))
    }

    @Test
    fun keptPageShownWhenServerIsDown() {
        val (_, web) = open(first)
        Stubs.await { shown(web)?.startsWith(first) == true }
        StubServer.stop()
        val (_, offline) = open(first)
        Stubs.await { shown(offline)?.startsWith(first) == true }
        assertTrue(shown(offline)!!.contains("Заказ не оплачен"))
    }
}
