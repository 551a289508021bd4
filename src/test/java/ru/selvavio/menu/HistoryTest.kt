/*
 * Checks the order-history screen of MainActivity, opened through the FRAGMENT_KEY extra, against
 * orders that placeOrder sends to the stub server and stores with OrderHistoryItemDao.
 * StubServer.orderTimer sets the timer the server returns, and placeOrder back-dates each entry by
 * whole minutes. The first test checks each row's status or countdown, that a waiting order opens
 * no menu, and that the done order's menu repeats it into the basket or deletes it. The second
 * records every list handed to the adapter while new orders arrive and requires each order to
 * carry a state.
 */
package ru.selvavio.menu

import android.content.Intent
import android.os.Looper
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import android.widget.TextView
import io.reactivex.schedulers.Schedulers
import java.time.Duration
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import ru.brisarex.recyclerview.RecyclerBindingAdapter
import ru.quaretia.db.BasketItemDao
import ru.quaretia.db.OrderHistoryItemDao
import ru.quaretia.model.OrderHistoryItem
import ru.quaretia.model.OrderWithItems
import ru.quaretia.model.OrderedItem
import ru.selvavio.MainActivity
import ru.selvavio.R
import ru.selvavio.Stubs
import ru.selvavio.api.SelvaVioApi
import ru.selvavio.api.model.SendOrderRequest
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1500dp") // room for both rows
class HistoryTest {
    @Before
    fun setUp() = Stubs.start()

    /** Sends an order of the items [ids] to the stub server and keeps it in the history, emptying the basket, as OrderActivity does. */
    private fun placeOrder(minutesAgo: Int, vararg ids: String) {
        fillBasket(*ids)
        // Room queries are run on Schedulers.io() and waited for, because Room refuses them on the
        // main thread by default.
        val items = BasketItemDao.allSingle.subscribeOn(Schedulers.io()).blockingGet()
        val sent = SelvaVioApi.sendOrders(SendOrderRequest().apply {
            name = "Иван"; phone = "89123456789"; type = 1; product = arrayListOf(items.joinToString { it.title })
        }).blockingGet()
        val order = OrderWithItems()
        order.order = OrderHistoryItem().apply {
            // The timer is the one the server returned, so it follows StubServer.orderTimer at the
            // time of sending.
            id = sent.order!!.id; number = id; timer = sent.timer; sum = 500.0
            // The entry is back-dated by minutesAgo minutes; for example, 1 gives 60000 ms
            // earlier, which makes this the older of two orders.
            dateTime = Calendar.getInstance().timeInMillis - minutesAgo * 60000
        }
        order.items = items.map { OrderedItem.createFromItem(it) }
        OrderHistoryItemDao.insertOrderWithItems(order).subscribeOn(Schedulers.io()).blockingFirst()
        BasketItemDao.deleteAllObservable().subscribeOn(Schedulers.io()).blockingFirst()
    }

    @Test
    @Config(instrumentedPackages = [MenuUi.PROCESS + "history"])
    fun statusesRepeatAndDelete() {
        placeOrder(1, "201")
        // A zero timer makes the server return the second order as already done. The finally block
        // puts back 3600 even if placeOrder throws.
        StubServer.orderTimer = 0
        try {
            placeOrder(0, "101", "302")
        } finally {
            StubServer.orderTimer = 3600
        }
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("FRAGMENT_KEY", "HISTORY_FRAGMENT_KEY")
        val a = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        val list = a.findViewById<RecyclerView>(R.id.list)
        val row = { i: Int -> (list.findViewHolderForAdapterPosition(i)!!.itemView as ViewGroup).getChildAt(0) }
        val state = { i: Int -> row(i).findViewById<TextView>(R.id.state).text.toString() }
        // The wait covers both the item count and a bound holder at position 1, because state(1)
        // reads views.
        Stubs.await { list.adapter?.itemCount == 2 && list.findViewHolderForAdapterPosition(1) != null }

        // newest first: the done order shows its status, the waiting one counts down its hour
        assertEquals("Выполнен", state(0))
        val left = state(1)
        // The waiting order is 1 minute into a 3600 s timer, so about 59 minutes are left, shown
        // as 00:59:ss or 00:58:ss.
        assertTrue(left, left.matches(Regex("00:5\\d:\\d\\d")))
        // a second later the timer's tick shows the new time
        Thread.sleep(1100)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertNotEquals(left, state(1))
        // a waiting order offers no menu
        row(1).performClick()
        assertNull(ShadowDialog.getLatestDialog())

        // Opens the done row's dialog and picks an entry: 0 repeats the order into the basket and
        // 1 deletes it, as the assertions below show.
        val menu = { which: Int ->
            row(0).performClick()
            (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, which, 0)
        }
        menu(0)
        Stubs.await { shadowOf(a).peekNextStartedActivity() != null }
        assertEquals(AppBasketActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        // The repeated order fills the basket with its own items in their order, 101 then 302.
        assertEquals(listOf("101", "302"), BasketItemDao.allSingle.subscribeOn(Schedulers.io()).blockingGet().map { it.id })

        menu(1)
        Stubs.await { list.adapter?.itemCount == 1 }
        // After deletion the one row left is the waiting order, not the done one.
        assertNotEquals("Выполнен", state(0))
        assertEquals(1, OrderHistoryItemDao.allOrdersWithItemsFlowable.subscribeOn(Schedulers.io()).blockingFirst().size)
    }

    @Test
    @Config(instrumentedPackages = [MenuUi.PROCESS + "history2"])
    fun ordersPlacedWhileShownComeWithTheirStatuses() {
        placeOrder(1, "201")
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("FRAGMENT_KEY", "HISTORY_FRAGMENT_KEY")
        val list = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get().findViewById<RecyclerView>(R.id.list)
        Stubs.await { list.adapter?.itemCount == 1 }
        // the states of every list the screen is handed
        @Suppress("UNCHECKED_CAST") val adapter = list.adapter as RecyclerBindingAdapter<OrderModel>
        val shown = mutableListOf<List<String?>>()
        // Each kind of change the adapter reports records a snapshot of every order's state at
        // that moment.
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() { shown += adapter.items.map { it.orderWithItems.order.state } }
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = onChanged()
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = onChanged()
        })
        placeOrder(0, "302")
        placeOrder(0, "301")
        Stubs.await { adapter.items.size == 3 && adapter.items.all { it.orderWithItems.order.state != null } }
        // The pause and idle let any late emission reach the adapter before the snapshots are
        // checked.
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        // No list shown at any moment may hold an order without a state.
        assertTrue(shown.toString(), shown.all { null !in it })
    }
}
