package ru.selvavio

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.support.design.widget.BottomNavigationView
import android.support.v7.app.AlertDialog
import android.webkit.WebView
import android.widget.TextView
import java.net.URL
import org.junit.Assert.assertEquals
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

    @Test
    fun paidOrderReturnsToOrdersTab() {
        val app = RuntimeEnvironment.getApplication()
        val placed = URL(Stubs.URL + "api.php?action=sendorders2&secret=${StubServer.orderSecret}&name=Ivan&phone=89123456789&product[]=1").readText()
        val number = Regex("\"id\":\"(\\d+)\"").find(placed)!!.groupValues[1]
        // OrderActivity hands over the order's cost in kopecks
        val intent = Intent(app, PaymentActivity::class.java).putExtra("ORDER_NUMBER_KEY", number).putExtra("AMOUNT_KEY", 650.0 * 100)
        val activity = Robolectric.buildActivity(PaymentActivity::class.java, intent).setup().get()
        val webView = activity.findViewById<WebView>(R.id.webview)
        val page = shadowOf(webView).lastLoadedUrl
        assertEquals(Stubs.URL + "api.php?action=onlinePay&orderNumber=$number&amount=65000", page)
        // the page's load registers the order with the bank, which holds the amount in kopecks
        assertTrue(URL(page).readText().contains("Сумма: 650 ₽"))
        StubServer.bank.values.single().paid = true // the bank stand-in never pays: the test sets the stored state
        val paidUrl = Regex("url=([^\"]+)").find(URL(page).readText())!!.groupValues[1]
        webView.webViewClient.shouldOverrideUrlLoading(webView, paidUrl)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Заказ $number успешно оплачен", dialog.findViewById<TextView>(android.support.v7.appcompat.R.id.alertTitle)!!.text)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)

        val next = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        assertEquals(R.id.miOrders, main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId)
    }

}
