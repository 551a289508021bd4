/*
 * Covers how the app starts: AppSplashActivity routes to MainActivity or LoginActivity depending
 * on AppPrefs and the server's user info, MainActivity picks its tab from an intent extra and lets
 * the shown fragment handle Up before Back leaves, and an opened notification goes straight to the
 * stock tab. launch() and main() build activities the way the system would, and Stubs.started
 * waits for the splash's asynchronous routing.
 */
package ru.selvavio

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.support.design.internal.BottomNavigationMenuView
import android.support.design.widget.BottomNavigationView
import android.support.v7.widget.CardView
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.onesignal.OneSignal
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.selvavio.bonuses.LoginActivity
import ru.selvavio.menu.AppFavoritesItemsFragment
import ru.selvavio.menu.AppOrdersHistoryFragment
import ru.selvavio.menu.MenuFlowFragment
import ru.selvavio.menu.TopMenuFragment
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class StartTest {
    /**
     * A getter, so each use asks Robolectric for the current application instead of keeping one
     * from when the test instance was built.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = Stubs.start()

    /** Starts the launcher activity and waits for the activity it opens. */
    private fun launch(): Intent {
        // Starts the splash with the manifest's launcher intent, as a home screen would.
        val splash = Robolectric.buildActivity(AppSplashActivity::class.java,
                app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        return Stubs.started(splash)
    }

    private fun main(intent: Intent): MainActivity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()

    private fun nav(a: Activity) = a.findViewById<BottomNavigationView>(R.id.bottom_navigation)

    /**
     * Returns what MainFragment's inner container shows, which is the fragment for the selected
     * tab.
     */
    private fun shown(a: MainActivity) = (a.supportFragmentManager.findFragmentById(R.id.activity_fragment_container) as MainFragment)
            .childFragmentManager.findFragmentById(R.id.fragment_container)

    @Test
    fun skippedBonusesReachMainWithFiveTabs() {
        AppPrefs.bonusesSkippedByUser = true
        val next = launch()
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        // The menu view is the navigation view's first child; its item views carry title
        // TextViews, read in order.
        val items = nav(main(next)).getChildAt(0) as BottomNavigationMenuView
        assertEquals(listOf("Бонусы", "Меню", "Заказы", "Акции", "Ещё"),
                (0 until items.childCount).map { items.getChildAt(it).findViewById<TextView>(R.id.title).text.toString() })
    }

    @Test
    fun tokenRoutesByUserInfo() {
        // With no token stored the splash sends the user to log in.
        assertEquals(LoginActivity::class.java.name, launch().component!!.className)
        // a signed-up user with device id, phone and promo code goes to the main screen, one without device id logs in again
        for ((phone, device, target) in listOf(Triple("89123456781", "dev1", MainActivity::class.java),
                Triple("89123456780", null, LoginActivity::class.java))) {
            // signUp registers the phone on the server and returns the token the splash uses on
            // the next launch.
            AppPrefs.token = Stubs.signUp(phone, "Ivan", device)
            assertEquals(target.name, launch().component!!.className)
        }
    }

    @Test
    fun fragmentKeyPicksTabAndUpBackGoToShownFragmentFirst() {
        // HISTORY_FRAGMENT_KEY in FRAGMENT_KEY selects the Заказы tab and its order history
        // fragment.
        val orders = main(Intent(app, MainActivity::class.java).putExtra(MainFragment.FRAGMENT_KEY, MainFragment.HISTORY_FRAGMENT_KEY))
        assertEquals(R.id.miOrders, nav(orders).selectedItemId)
        assertTrue(shown(orders) is AppOrdersHistoryFragment)
        // started again with the same launch intent, it shows the default tab
        assertEquals(R.id.miMenu, nav(main(orders.intent)).selectedItemId)
        // without a key the Меню tab shows; Up first closes what its flow opened (Избранное), then Back leaves
        val a = main(Intent(app, MainActivity::class.java))
        assertEquals(R.id.miMenu, nav(a).selectedItemId)
        val list = a.findViewById<RecyclerView>(R.id.list)
        Stubs.await { list.childCount > 0 }
        // Rows may be wrapped in a CardView; the click goes to the card's content, otherwise to
        // the row itself.
        list.getChildAt(0).let { if (it is CardView) it.getChildAt(0) else it }.performClick()
        val flow = shown(a) as MenuFlowFragment
        Stubs.await { flow.childFragmentManager.findFragmentById(R.id.fragment_container) is AppFavoritesItemsFragment }
        // Up is answered by the Меню flow, which pops back to its top menu instead of leaving the
        // activity.
        shadowOf(a).clickMenuItem(android.R.id.home)
        Stubs.await { flow.childFragmentManager.findFragmentById(R.id.fragment_container) is TopMenuFragment }
        assertFalse(a.isFinishing)
        // With the flow at its root, Back now finishes the activity.
        a.onBackPressed()
        assertTrue(a.isFinishing)
    }

    @Test
    fun openedNotificationOpensMainOnStockTab() {
        assertTrue(OneSignal.openNotification())
        val next = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertEquals(MainFragment.STOCK_FRAGMENT_KEY, next.getStringExtra(MainFragment.FRAGMENT_KEY))
        // The start comes from the application context, where Android requires
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue(next.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        // the launcher started meanwhile closes without routing over it
        val splash = Robolectric.buildActivity(AppSplashActivity::class.java).setup().get()
        assertTrue(splash.isFinishing && shadowOf(splash).nextStartedActivity == null)
    }

    @Test
    fun splashOpensNothingOnceLeftAndClosesOnFailedUserInfo() {
        AppPrefs.token = "token"
        // the request made in onCreate goes out after the splash is left
        val io = TestScheduler()
        // Swapping the io scheduler for a TestScheduler holds the request made in onCreate until
        // triggerActions; the handler is reset right after setup so nothing else picks it up.
        RxJavaPlugins.setIoSchedulerHandler { io }
        val left = try { Robolectric.buildActivity(AppSplashActivity::class.java).setup() } finally { RxJavaPlugins.reset() }
        // The splash is fully torn down before the held request runs and its answer is delivered
        // on the main looper, and nothing may be started from it.
        left.pause().stop().destroy()
        io.triggerActions()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(left.get()).nextStartedActivity)
        // without the server the user still reaches the main screen, and the splash closes
        StubServer.stop()
        // With StubServer stopped the user info request fails, yet the splash still routes to
        // MainActivity and finishes itself.
        val splash = Robolectric.buildActivity(AppSplashActivity::class.java).setup().get()
        assertEquals(MainActivity::class.java.name, Stubs.started(splash).component!!.className)
        assertTrue(splash.isFinishing)
    }
}
