/*
 * Tests PaymentActivity: it loads the server's onlinePay page for an order number and an amount in
 * kopecks into its WebView, and when that page navigates to an order_paid address the WebView
 * client shows a dialog naming the paid order. Confirming it finishes the screen and starts
 * MainActivity on its orders tab. Other tests check that a recreated screen keeps its page and
 * order number, and that an SSL error carrying the bundled certificate lets loading go on.
 */
package ru.selvavio

import android.content.DialogInterface
import android.content.Intent
import android.net.http.SslError
import android.os.Looper
import android.support.design.widget.BottomNavigationView
import android.support.v7.app.AlertDialog
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.widget.TextView
import java.net.URL
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer

/** Job 14: the onlinePay page in the WebView; the order_paid address -> paid dialog -> MainActivity on Заказы. */
@RunWith(RobolectricTestRunner::class)
class PaymentTest {
    @Before
    fun setUp() = Stubs.start()

    private val app = RuntimeEnvironment.getApplication()

    // OrderActivity hands over the order's cost in kopecks
    private fun payment(number: String) = Robolectric.buildActivity(PaymentActivity::class.java,
            Intent(app, PaymentActivity::class.java).putExtra("ORDER_NUMBER_KEY", number).putExtra("AMOUNT_KEY", 650.0 * 100)).setup()

    /** The paid dialog's title once the page goes to the order_paid address [paidUrl]. */
    private fun paidTitle(webView: WebView, paidUrl: String): CharSequence {
        // Hands the address straight to the client's shouldOverrideUrlLoading, as the WebView
        // would on navigation, then reads the title of the newest dialog.
        webView.webViewClient.shouldOverrideUrlLoading(webView, paidUrl)
        return (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.support.v7.appcompat.R.id.alertTitle)!!.text
    }

    @Test
    fun paidOrderReturnsToOrdersTab() {
        // An order is placed first through the server's sendorders2 action, and its id is pulled
        // from the JSON answer.
        val placed = URL(Stubs.URL + "api.php?action=sendorders2&secret=${StubServer.orderSecret}&name=Ivan&phone=89123456789&product[]=1").readText()
        val number = Regex("\"id\":\"(\\d+)\"").find(placed)!!.groupValues[1]
        val activity = payment(number).get()
        val webView = activity.findViewById<WebView>(R.id.webview)
        val page = shadowOf(webView).lastLoadedUrl
        // 650.0 * 100 kopecks appears in the page address as amount=65000, with no fractional
        // part.
        assertEquals(Stubs.URL + "api.php?action=onlinePay&orderNumber=$number&amount=65000", page)
        // the page's load registers the order with the bank, which holds the amount in kopecks
        assertTrue(URL(page).readText().contains("Сумма: 650 ₽"))
        StubServer.bank.values.single().paid = true // the bank stand-in never pays: the test sets the stored state
        // The paid address is read from the page's url= value, up to the closing quote.
        val paidUrl = Regex("url=([^\"]+)").find(URL(page).readText())!!.groupValues[1]
        assertEquals("Заказ $number успешно оплачен", paidTitle(webView, paidUrl))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Running the main looper lets the button's handler finish the screen and start the next
        // one.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)

        // MainActivity is started from the application context, not from the payment screen, so
        // its intent is queued on the application's shadow.
        val next = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertNull(shadowOf(app).nextStartedActivity) // the main screen starts once
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        assertEquals(R.id.miOrders, main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId)
    }

    @Test
    fun recreatedScreenKeepsItsPageAndOrder() {
        val controller = payment("17")
        // recreate() destroys and rebuilds the activity; the new WebView must still hold the
        // onlinePay address for order 17 and 65000 kopecks.
        val webView = controller.recreate().get().findViewById<WebView>(R.id.webview)
        assertEquals(Stubs.URL + "api.php?action=onlinePay&orderNumber=17&amount=65000", webView.url)
        // The dialog names 17, the number carried across recreation, while the hand-written paid
        // address holds only a bank order id.
        assertEquals("Заказ 17 успешно оплачен", paidTitle(webView, Stubs.URL + "api.php?action=order_paid&orderId=b1"))
    }

    @Test
    fun pinnedCertificateLetsThePageLoad() {
        val activity = payment("17").get()
        val webView = activity.findViewById<WebView>(R.id.webview)
        // The certificate bundled as a raw resource is parsed as X.509, the same kind the SSL
        // error carries.
        val pinned = activity.resources.openRawResource(R.raw.xtech01).use { CertificateFactory.getInstance("X.509").generateCertificate(it) as X509Certificate }
        var proceeded = false
        // Overriding proceed records whether the client chose to keep loading.
        val handler = object : SslErrorHandler() { override fun proceed() { proceeded = true } }
        // SSL_UNTRUSTED with the bundled certificate is the case the client must let through by
        // calling proceed.
        webView.webViewClient.onReceivedSslError(webView, handler, SslError(SslError.SSL_UNTRUSTED, pinned, webView.url))
        assertTrue(proceeded)
    }
}
