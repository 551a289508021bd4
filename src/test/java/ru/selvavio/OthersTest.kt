/*
 * Walks the Ещё tab of MainActivity: two entries open pages in an AppBrowserFragment inside
 * OthersFlowFragment, with the registered name and phone from AppPrefs in the page address and the
 * title following each page, and Up returns to the tab. The share entry sends text fetched from
 * the server, and the rate entry opens the store link.
 */
package ru.selvavio

import android.content.Intent
import android.os.Looper
import android.support.design.widget.BottomNavigationView
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.selvavio.browser.AppBrowserFragment

/** Job 18: the Ещё tab: pages in AppBrowserFragment, share text from the server, rate -> store link. */
@RunWith(RobolectricTestRunner::class)
class OthersTest {
    @Before
    fun setUp() = Stubs.start()

    /**
     * Reads the title TextView so the test can follow the title as pages open and close.
     */
    private fun title(activity: MainActivity) = activity.findViewById<TextView>(android.R.id.title).text.toString()

    @Test
    fun othersTabOpensPagesSharesAndRates() {
        AppPrefs.reg_name = "Иван"
        AppPrefs.reg_phone = "89123456789"
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.miOther
        // Tab and page switches go through fragment transactions posted to the main looper, so it
        // is idled after each click before checking.
        shadowOf(Looper.getMainLooper()).idle()

        activity.findViewById<View>(R.id.tvFeedback).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val main = activity.supportFragmentManager.findFragmentById(R.id.activity_fragment_container)!!
        val flow = main.childFragmentManager.findFragmentById(R.id.fragment_container) as OthersFlowFragment
        // The page sits two fragment levels down: the activity's container holds a fragment whose
        // child container holds the flow, whose own child container holds the browser; its URL_KEY
        // argument is the page address.
        fun shown() = (flow.childFragmentManager.findFragmentById(R.id.fragment_container) as AppBrowserFragment).arguments!!.getString("URL_KEY")
        assertEquals("https://menu-server.example/app/frames/feedback.php?name=%D0%98%D0%B2%D0%B0%D0%BD&phone=89123456789&token=", shown())
        assertEquals("Обратная связь", title(activity))
        shadowOf(activity).clickMenuItem(android.R.id.home)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Ещё", title(activity))

        // Changed after the activity is built, the name still reaches the next page address, so
        // the address is built from AppPrefs at click time; its spaces and ampersand arrive
        // form-encoded as + and %26.
        AppPrefs.reg_name = "Ivan & Maria"
        activity.findViewById<View>(R.id.tvPayment).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("https://shop-site.example/frames/payment_info.php?name=Ivan+%26+Maria&phone=89123456789&token=", shown())
        shadowOf(activity).clickMenuItem(android.R.id.home)
        shadowOf(Looper.getMainLooper()).idle()

        activity.findViewById<View>(R.id.tvShare).performClick()
        // The share text comes from the server, so the test waits until the share intent has been
        // started.
        Stubs.await { shadowOf(activity).peekNextStartedActivity() != null }
        val share = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("Заказывайте роллы и пиццу в нашем приложении с бонусами за каждый заказ", share.getStringExtra(Intent.EXTRA_TEXT))

        activity.findViewById<View>(R.id.tvLike).performClick()
        assertEquals("https://apps-store.example/app", shadowOf(activity).nextStartedActivity.data.toString())
    }
}
