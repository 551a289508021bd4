/*
 * Tests the basket screen AppBasketActivity: item totals, the user's discount, delivery cost,
 * writing off bonuses and passing the order on. It also covers the minimum order, closed hours and
 * the bonuses dialog alone. The top-level signUp and fillBasket set up the state the screen reads:
 * the token in AppPrefs and rows in the Room basket, taken from the menu loaded from the stub
 * server. The screen fills its figures in later, so each test waits for the order button's text
 * before reading other views.
 */
package ru.selvavio.menu

import android.app.Activity
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.RecyclerView
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import ru.quaretia.common.getItemsRecursive
import ru.quaretia.db.BasketItemDao
import ru.quaretia.service.ApiService
import ru.selvavio.AppPrefs
import ru.selvavio.R
import ru.selvavio.Stubs
import stubserver.StubServer

/** Signs a new user up on the stub server (balance: the hello bonuses) and keeps the token as the app does. */
fun signUp(phone: String = "+7 (912) 345-67-89") {
    // Stored as AppPrefs.token, so screens opened afterwards act for the user just signed up.
    AppPrefs.token = Stubs.signUp(phone)
}

/** Puts menu items (by id) into the basket as the item lists' plus button does. */
fun fillBasket(vararg ids: String) {
    // The load runs in the background, so the wait ends only when the menu has sections.
    ApiService.loadOnlineData()
    Stubs.await { ApiService.menuData?.sections?.isNotEmpty() == true }
    val items = ApiService.menuData!!.getItemsRecursive()
    // Each id is inserted once, so a repeated id gives two rows. If an id is missing from the
    // menu, first throws.
    ids.forEach { id -> BasketItemDao.insertOneItemObservable(items.first { it.id == id }).subscribeOn(Schedulers.io()).blockingFirst() }
}

// each test runs in a sandbox (process) of its own, see MenuUi
@RunWith(RobolectricTestRunner::class)
class BasketTest {
    @Before
    fun setUp() = Stubs.start()

    /**
     * Builds a new screen on each call. percentCapMinimumCostAndClosedHours relies on this to see
     * the closed-hours state.
     */
    private fun open(): AppBasketActivity = Robolectric.buildActivity(AppBasketActivity::class.java).setup().get()

    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    /** Ticks use_bonuses, types [amount] in the dialog and presses OK; returns the amount the dialog offered. */
    private fun offBonuses(a: Activity, amount: String): String {
        // The dialog's field starts at the largest amount allowed, which offBonuses returns before
        // overwriting it.
        a.findViewById<View>(R.id.use_bonuses).performClick()
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        val field = dialog.customView!!.findViewById<EditText>(R.id.bonuses)
        val offered = field.text.toString()
        field.setText(amount)
        dialog.getActionButton(DialogAction.POSITIVE).performClick()
        return offered
    }

    @Test
    @Config(instrumentedPackages = [MenuUi.PROCESS + "basket1"])
    fun basketTotalsBonusesAndOrder() {
        // Item 101 is added twice and item 301 once.
        signUp()
        fillBasket("101", "101", "301")
        val a = open()
        val list = a.findViewById<RecyclerView>(R.id.list)
        // items 2 x 390 + 120 = 900, user discount 5% -> 855, zone "Центр": delivery 150 below 1000
        Stubs.await { text(a, R.id.do_order_button) == "Оформить: 1005 ₽" && text(a, R.id.order_bonuses) == "100" && a.findViewById<View>(R.id.do_order_button).isEnabled }
        // Three rows show as two list entries, so the two rows of item 101 are shown together.
        assertEquals(2, list.adapter!!.itemCount)
        assertEquals("900 ₽", text(a, R.id.order_cost))
        assertEquals("150 ₽", text(a, R.id.order_delivery_cost))
        assertEquals("Доставка 150 ₽, бесплатно от 1000 ₽", text(a, R.id.delivery_info_textView))

        // plus on the Филадельфия row: one more in the Room basket, 1225.5 ₽ with free delivery from 1000; minus: back
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        row.findViewById<View>(R.id.plus_button).performClick()
        Stubs.await { text(a, R.id.order_cost) == "1290 ₽" }
        // Each unit is a row in the Room basket, so one more Филадельфия makes four rows.
        assertEquals(4, BasketItemDao.allSingle.subscribeOn(Schedulers.io()).blockingGet().size)
        assertEquals("Оформить: 1225.5 ₽", text(a, R.id.do_order_button))
        row.findViewById<View>(R.id.minus_button).performClick()
        Stubs.await { text(a, R.id.order_cost) == "900 ₽" }

        // bonuses: the balance (100) caps them below 30% of the order; more is refused
        assertEquals("100", offBonuses(a, "150"))
        assertEquals("Вы можете использовать максимум 100 бонусов", ShadowToast.getTextOfLatestToast())
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(DialogAction.NEGATIVE).performClick()
        // 80 bonuses off the 1005 total leaves 925 on the button.
        offBonuses(a, "80")
        assertEquals("Использовать 80 бонусов", text(a, R.id.use_bonuses))
        assertEquals("Оформить: 925 ₽", text(a, R.id.do_order_button))

        // The order goes to OrderActivity with the bonus amount and location "1".
        a.findViewById<View>(R.id.do_order_button).performClick()
        val next = shadowOf(a).nextStartedActivity
        assertEquals(OrderActivity::class.java.name, next.component!!.className)
        assertEquals(80.0, next.getDoubleExtra(OrderActivity.OFF_BONUSES_AMOUNT_KEY, 0.0), 0.0)
        assertEquals("1", next.getStringExtra(OrderActivity.ARG_LOCATION_ID))
    }

    @Test
    @Config(instrumentedPackages = [MenuUi.PROCESS + "basket2"])
    fun percentCapMinimumCostAndClosedHours() {
        signUp()
        // Item 302 at 90 gives 90 less 5% = 85.5, plus 150 delivery = 235.5 on the button.
        fillBasket("302")
        val a = open()
        Stubs.await { text(a, R.id.do_order_button) == "Оформить: 235.5 ₽" && text(a, R.id.order_bonuses) == "100" && a.findViewById<View>(R.id.do_order_button).isEnabled }
        // 30% of (90 - 5% + 150 delivery) = 71 is below the balance of 100
        assertEquals("71", offBonuses(a, "71"))
        // The order is below the 500 minimum, so only a toast appears and no activity is started.
        a.findViewById<View>(R.id.do_order_button).performClick()
        assertEquals("Минимальная сумма заказа 500.0", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(a).nextStartedActivity)

        // With closeHour set to 0, a newly opened basket shows the hours dialog and a disabled
        // order button. The finally block puts 24 back.
        StubServer.closeHour = 0
        try {
            val closed = open()
            Stubs.await { ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text == "Заказы принимаются с 00:00 до 00:00" }
            assertFalse(closed.findViewById<View>(R.id.do_order_button).isEnabled)
        } finally {
            StubServer.closeHour = 24
        }
    }

    /**
     * The dialog is shown in this fragment's child manager, which makes Host its parent. calls
     * records each answer.
     */
    class Host : Fragment(), OffBonusesDialogFragment.OffBonusesDialogFragmentListener {
        val calls = mutableListOf<String>()
        override fun onBonusesSelect(value: Double) { calls += "select $value" }
        override fun onBonusesCanceled() { calls += "cancel" }
    }

    @Test
    @Config(instrumentedPackages = [MenuUi.PROCESS + "basket3"])
    fun offBonusesDialogAnswersOncePerAction() {
        val host = Host()
        Robolectric.buildActivity(FragmentActivity::class.java).setup().get().supportFragmentManager.beginTransaction().add(host, "host").commitNow()
        fun show(): MaterialDialog {
            // Pressing positive without editing the field reports 50.0.
            OffBonusesDialogFragment.createInstance(100.0, 50.0).show(host.childFragmentManager, "bonuses")
            host.childFragmentManager.executePendingTransactions()
            return ShadowDialog.getLatestDialog() as MaterialDialog
        }
        show().getActionButton(DialogAction.POSITIVE).performClick()
        show().getActionButton(DialogAction.NEGATIVE).performClick()
        val back = show()
        // A back press (key down and then up) cancels the dialog. Three actions give exactly three
        // entries, so each action answers once.
        back.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        back.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        assertEquals(listOf("select 50.0", "cancel", "cancel"), host.calls)
    }
}
