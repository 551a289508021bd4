/*
 * Tests OrderActivity's form against the stub server. A signed-up user's delivery order with
 * bonuses, a zone fee, street suggestions and a coupon must be sent, saved to history and empty
 * the basket. A guest's form then goes through field checks, a refused send, a coupon cleared
 * after recreation, online payment for pickup that leads to PaymentActivity, and closing while
 * street suggestions are pending. open passes the bonus amount and location id as extras and
 * returns the controller, so tests can recreate or destroy the activity. Sent orders are read back
 * through SelvaVioApi.
 */
package ru.selvavio.menu

import android.content.Intent
import android.os.Looper
import android.support.v7.app.AlertDialog
import android.support.v7.widget.AppCompatSpinner
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import ru.quaretia.db.BasketItemDao
import ru.quaretia.db.OrderHistoryItemDao
import ru.selvavio.AppPrefs
import ru.selvavio.MainActivity
import ru.selvavio.PaymentActivity
import ru.selvavio.R
import ru.selvavio.Stubs
import ru.selvavio.api.SelvaVioApi

@RunWith(RobolectricTestRunner::class)
class OrderTest {
    @Before
    fun setUp() = Stubs.start()

    private fun open(bonuses: Double): ActivityController<OrderActivity> {
        val intent = Intent(RuntimeEnvironment.getApplication(), OrderActivity::class.java)
                .putExtra(OrderActivity.OFF_BONUSES_AMOUNT_KEY, bonuses).putExtra(OrderActivity.ARG_LOCATION_ID, "1")
        return Robolectric.buildActivity(OrderActivity::class.java, intent).setup()
    }

    private fun text(a: OrderActivity, id: Int) = a.findViewById<TextView>(id).text.toString()

    @Test
    @Config(instrumentedPackages = [MenuUi.PROCESS + "order1"])
    fun orderSentStoredInHistoryAndBasketCleared() {
        signUp()
        AppPrefs.last_order_name = "Иван"
        fillBasket("101", "201")
        val order = open(50.0)
        var a = order.get()
        // items 840 - 5% - 50 bonuses = 748, zone "Центр" adds 150 below 1000
        Stubs.await { text(a, R.id.do_order_line1) == "Заказать: 898 ₽" }
        assertEquals("Иван", text(a, R.id.name_EditText))
        // recreated (e.g. rotated), the form keeps the bonuses to write off and what was typed
        a.findViewById<EditText>(R.id.comment_EditText).setText("Позвонить за час")
        // recreate yields a new activity instance, so a is reassigned; the old one's views no
        // longer matter.
        a = order.recreate().get()
        Stubs.await { text(a, R.id.do_order_line1) == "Заказать: 898 ₽" }
        assertEquals("Позвонить за час", text(a, R.id.comment_EditText))

        val street = a.findViewById<AutoCompleteTextView>(R.id.street_view)
        street.setText("Тверская")
        // Typing a street asks for suggestions; here two come back.
        Stubs.await { street.adapter?.count == 2 }
        assertEquals("Тверская-Ямская 1-я", street.adapter.getItem(1))
        a.findViewById<EditText>(R.id.phone).setText("+7 (912) 345-67-89")
        a.findViewById<EditText>(R.id.coupon_text).setText("SALE10")
        a.findViewById<View>(R.id.coupon_button).performClick()
        Stubs.await { text(a, R.id.coupon_description) == "Скидка 10% по купону SALE10" }
        // The 10% coupon comes off the whole 898 including delivery: 898 × 0.9 = 808.2, shown as
        // 808 ₽.
        assertEquals("Заказать: 808 ₽", text(a, R.id.do_order_line1))

        a.findViewById<View>(R.id.do_order_view).performClick()
        val dialog = Stubs.dialog(a)
        val sent = SelvaVioApi.getOrders(AppPrefs.token).blockingGet().items!!.single()
        // The address joins the zone and the typed street, not the suggestion.
        assertEquals("Центр, Тверская", sent.address)
        // The exact total 808.2 is sent, not the rounded figure shown on the button.
        assertEquals("808.2", sent.totalCost)
        assertEquals("Наличными", sent.payment)
        // The basket is emptied asynchronously after sending, so the test waits for it.
        Stubs.await { BasketItemDao.allSingle.subscribeOn(Schedulers.io()).blockingGet().isEmpty() }
        val stored = OrderHistoryItemDao.allOrdersWithItemsFlowable.subscribeOn(Schedulers.io()).blockingFirst().single()
        assertEquals(sent.id, stored.order.id)
        assertEquals(808.2, stored.order.sum!!, 0.001)
        assertEquals(listOf("101", "201"), stored.items.map { it.id })

        // Confirming the success dialog starts MainActivity from the application on the history
        // fragment.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertEquals("HISTORY_FRAGMENT_KEY", next.getStringExtra("FRAGMENT_KEY"))
    }

    @Test
    @Config(instrumentedPackages = [MenuUi.PROCESS + "order2"])
    fun fieldChecksRefusedSendAndOnlinePickup() {
        fillBasket("202")
        val form = open(10.0)
        var a = form.get()
        Stubs.await { a.findViewById<AppCompatSpinner>(R.id.points_spinner).adapter?.count == 2 }
        // the order button takes one click a second
        val order = { Thread.sleep(1000); a.findViewById<View>(R.id.do_order_view).performClick() }
        a.findViewById<EditText>(R.id.name_EditText).setText("Иван")
        val phone = a.findViewById<EditText>(R.id.phone)
        phone.setText("12345")
        // This first click needs no wait; "12345" fails the phone format check.
        a.findViewById<View>(R.id.do_order_view).performClick()
        assertEquals("Телефон имеет неверный формат!", ShadowToast.getTextOfLatestToast())
        phone.setText("89123456789")
        // "ул" has 2 characters, one short of the 3 the address requires.
        a.findViewById<EditText>(R.id.street_view).setText("ул")
        order()
        assertEquals("Поле Адрес доставки должно иметь минимум 3 символов", ShadowToast.getTextOfLatestToast())

        // pickup needs no address; a guest has no bonuses to write off: the server refuses, the button works again
        a.findViewById<View>(R.id.pickup_checkBox).performClick()
        order()
        // After the refusal the toast must show and the order button must be enabled again.
        Stubs.await { ShadowToast.getTextOfLatestToast() == "Ошибка отправки заказа" && a.findViewById<View>(R.id.do_order_view).isEnabled }

        // a coupon cleared from its field takes its discount along: 520 - 10 bonuses, then 5% off
        val coupon = a.findViewById<EditText>(R.id.coupon_text)
        coupon.setText("FIRST5")
        a.findViewById<View>(R.id.coupon_button).performClick()
        // With FIRST5, 520 − 10 = 510 and 5% off gives 484.5, shown as 484 ₽.
        Stubs.await { text(a, R.id.do_order_line1) == "Заказать: 484 ₽" }
        // the applied coupon outlives a recreation
        a = form.recreate().get()
        Stubs.await { text(a, R.id.do_order_line1) == "Заказать: 484 ₽" }
        a.findViewById<EditText>(R.id.coupon_text).setText("")
        a.findViewById<View>(R.id.coupon_button).performClick()
        // Clearing the coupon restores 510 ₽ at once, without a server round trip to wait for.
        assertEquals("Заказать: 510 ₽", text(a, R.id.do_order_line1))
        assertEquals(View.GONE, a.findViewById<View>(R.id.coupon_description).visibility)

        // online payment at a pickup point: the success dialog leads to PaymentActivity
        val b = open(0.0).get()
        Stubs.await { b.findViewById<AppCompatSpinner>(R.id.points_spinner).adapter?.count == 2 }
        b.findViewById<EditText>(R.id.name_EditText).setText("Иван")
        b.findViewById<EditText>(R.id.phone).setText("89123456789")
        // isChecked is set rather than clicked, because a click would toggle off the pickup this
        // form kept.
        b.findViewById<CompoundButton>(R.id.pickup_checkBox).isChecked = true // the form above kept pickup
        b.findViewById<AppCompatSpinner>(R.id.points_spinner).setSelection(1)
        b.findViewById<View>(R.id.payment_online_radioButton).performClick()
        b.findViewById<View>(R.id.do_order_view).performClick()
        Stubs.dialog(b).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val pay = shadowOf(b).nextStartedActivity
        assertEquals(PaymentActivity::class.java.name, pay.component!!.className)
        // The order number handed to PaymentActivity is used to fetch the server's record of that
        // order.
        val number = pay.getStringExtra("ORDER_NUMBER_KEY")!!
        val sent = SelvaVioApi.getOrdersStatuses(arrayOf(number)).blockingGet().items!!.single()
        assertEquals("Самовывоз: пр-кт Мира, 20" to "Оплата онлайн", sent.address to sent.payment)
        // AMOUNT_KEY carries the order's total times 100.
        assertEquals(sent.totalCost!!.toDouble() * 100, pay.getDoubleExtra("AMOUNT_KEY", 0.0), 0.001) // in kopecks

        // a street typed just before leaving the form: no suggestions reach the closed form
        val left = open(0.0)
        val street = left.get().findViewById<AutoCompleteTextView>(R.id.street_view)
        street.setText("Арбат")
        // The form is closed right after typing; the sleep and idle give the suggestion request
        // time to answer, and its result must not be applied.
        left.pause().stop().destroy()
        Thread.sleep(2000)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(street.adapter)
    }
}
