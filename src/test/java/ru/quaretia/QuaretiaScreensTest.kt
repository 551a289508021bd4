/*
 * Opens each menu, order and gallery screen from a plain host Activity and waits for its content
 * to appear, then fills the basket from two screens and checks the running total, the basket table
 * and where the total leads. Each screen is built from the class name in the intent its
 * startActivity helper fires, and every check waits through MenuUi.await because menu data and
 * lists fill in asynchronously. The second test covers the gallery spinner and a groups screen
 * recreated before its load ends.
 */
package ru.quaretia

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.quaretia.fragments.gallery.GalleryItemsFragment
import ru.quaretia.service.ApiService
import ru.selvavio.menu.AppBasketActivity
import ru.selvavio.menu.MenuUi
import ru.selvavio.menu.MenuUi.await
import ru.selvavio.menu.MenuUi.db
import ru.selvavio.menu.MenuUi.find
import ru.selvavio.menu.MenuUi.inRow

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1500dp", instrumentedPackages = [MenuUi.PROCESS + "QuaretiaScreensTest"])
class QuaretiaScreensTest {
    @Before
    fun setUp() = MenuUi.start()

    /**
     * A bare Activity that serves as the context the startActivity helpers launch from; JUnit
     * makes a new test instance, and so a new host, for every test.
     */
    private val host = Robolectric.buildActivity(Activity::class.java).setup().get()

    /** Opens the screen [start] starts from [host]. */
    private fun open(start: (Activity) -> Unit): AppCompatActivity {
        // The start helper must start exactly one activity from host; nextStartedActivity takes it
        // off the shadow's queue, so the next open sees only its own intent.
        start(host)
        val intent = shadowOf(host).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<AppCompatActivity>, intent).setup().get()
    }

    private fun AppCompatActivity.shows(text: String) = await { window.decorView.find(text) != null }

    private fun AppCompatActivity.gallery() = await {
        // Ready once some GalleryItemsFragment's list holds exactly two items; a fragment without
        // a view, list or adapter counts as zero.
        supportFragmentManager.fragments.any { it is GalleryItemsFragment && (it.view?.findViewById<android.support.v7.widget.RecyclerView>(R.id.list)?.adapter?.itemCount ?: 0) == 2 }
    }

    @Test
    fun screensShowMenuAndFillBasket() {
        await { ApiService.menuData?.sections?.size == 4 }
        // Sections come in a fixed order of rolls, an unused second one, drinks and gallery; the
        // four-way destructuring depends on the size awaited just above.
        val (rolls, _, drinks, gallery) = ApiService.menuData!!.sections!!
        val items = drinks.items

        open { MenuGroupsActivity.startActivity(it, rolls) }.shows("Классические")
        open { OrderGroupsActivity.startActivity(it, rolls) }.shows("Запечённые")
        open { GalleryGroupsActivity.startActivity(it, gallery) }.gallery()
        open { GalleryItemsActivity.startActivity(it, gallery) }.gallery()
        open { MenuItemsActivity.startActivity(it, drinks) }.shows("Морс клюквенный")
        open { MenuItemInfoActivity.startActivity(it, "Напитки", 1, items, false) }.shows("Чай зелёный")

        // a destroyed screen whose menu was made twice no longer refreshes its basket total
        OrderItemsActivity.startActivity(host, drinks)
        val gone = Robolectric.buildActivity(OrderItemsActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        gone.get().invalidateOptionsMenu()
        // Idling lets the requested menu rebuild run, so the screen has built its menu twice
        // before it is destroyed.
        shadowOf(Looper.getMainLooper()).idle()
        val goneTotal = gone.get().findViewById<TextView>(R.id.ordersCountTextView)
        gone.pause().stop().destroy()
        // Blanking the detached total makes any later write visible: the last assertion expects it
        // still empty after the basket changes below.
        goneTotal.text = ""

        val orderItems = open { OrderItemsActivity.startActivity(it, drinks) }
        orderItems.window.decorView.inRow<View>("Морс клюквенный", ru.selvavio.R.id.row_layout).performClick()
        val total = { a: AppCompatActivity -> a.window.decorView.findViewById<TextView>(R.id.ordersCountTextView)?.text.toString() }
        // One tap on the drink's row puts it in the basket, giving a total of 120 ₽.
        await { total(orderItems) == "120 ₽" }

        val info = open { OrderItemInfoActivity.startActivity(it, 1, items, false) }
        info.shows("Чай зелёный")
        info.window.decorView.inRow<View>("Чай зелёный", ru.selvavio.R.id.plus_btn).performClick()
        // The plus button adds the tea on top, so the tea accounts for 210 - 120 = 90 ₽ of the new
        // total.
        await { total(info) == "210 ₽" }

        open { BasketActivity.startActivity(it) }.shows("Чай зелёный")
        // The total is clickable and leads to the basket screen, checked by the class name of the
        // intent it starts.
        orderItems.window.decorView.findViewById<View>(R.id.ordersCountTextView).performClick()
        assertEquals(AppBasketActivity::class.java.name, shadowOf(orderItems).nextStartedActivity.component!!.className)
        // Both taps were stored as rows in the basket table, not only reflected in the total.
        assertEquals(listOf("301", "302"), db { MENU.db.basketItemDao().getAll() }.map { it.externalId })
        assertEquals("", goneTotal.text.toString())
    }

    @Test
    fun groupsScreensShowLoadingAndSurviveRecreation() {
        await { ApiService.menuData?.sections?.size == 4 }
        val (_, _, drinks, gallery) = ApiService.menuData!!.sections!!
        // the gallery groups screen shows its spinner while loading, and hides it after
        GalleryGroupsActivity.startActivity(host, gallery)
        val galleryController = Robolectric.buildActivity(GalleryGroupsActivity::class.java, shadowOf(host).nextStartedActivity)
        // Only create() has run, so the spinner is checked before any loading could finish.
        val progress = galleryController.create().get().findViewById<View>(R.id.progressBar)
        assertEquals(View.VISIBLE, progress.visibility)
        galleryController.start().postCreate(null).resume().visible().get().gallery()
        // Once the lifecycle completes and the gallery holds its two items, the spinner is gone.
        assertEquals(View.GONE, progress.visibility)

        // recreated (rotated) before its load ends, the screen loads again
        MenuGroupsActivity.startActivity(host, drinks)
        val intent = shadowOf(host).nextStartedActivity
        val state = Bundle()
        // The screen is created and its state saved, then destroyed without ever starting, so its
        // load never gets to finish.
        Robolectric.buildActivity(MenuGroupsActivity::class.java, intent).create().saveInstanceState(state).destroy()
        // Rebuilt from that saved state, the screen must load again and show the drinks.
        Robolectric.buildActivity(MenuGroupsActivity::class.java, intent).setup(state).get().shows("Морс клюквенный")
    }
}
