/*
 * Tests the item rows of a menu section in MainActivity and the binding adapter of the modificator
 * spinner. The first test adds an item, raises and lowers its count, and marks it favourite. It
 * then orders another item with its second modificator, checks the toolbar total and that the
 * total opens the basket, and that tapping an item's title opens OrderItemInfoActivity. Room state
 * is read through MenuUi.db. The second test binds a bare AppCompatSpinner with
 * BindingAdapters.bindSpinnerData, without a change listener, and checks that a new selection is
 * still shown.
 */
package ru.selvavio.menu

import android.app.Activity
import android.os.Looper
import android.support.v7.widget.AppCompatSpinner
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.quaretia.MENU
import ru.quaretia.OrderItemInfoActivity
import ru.quaretia.common.BindingAdapters
import ru.quaretia.common.getItemsRecursive
import ru.quaretia.service.ApiService
import ru.selvavio.MainActivity
import ru.selvavio.R
import ru.selvavio.Stubs
import ru.selvavio.menu.MenuUi.await
import ru.selvavio.menu.MenuUi.clickText
import ru.selvavio.menu.MenuUi.db
import ru.selvavio.menu.MenuUi.inRow

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1500dp", instrumentedPackages = [MenuUi.PROCESS + "ItemsTest"])
class ItemsTest {
    @Before
    fun setUp() = MenuUi.start()

    @Test
    fun plusMinusFavouriteModificatorAndInfo() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val root = activity.window.decorView
        root.clickText("Роллы")
        // Lists the basket rows' externalIds in order; each ordered unit is its own row.
        fun basket() = db { MENU.db.basketItemDao().getAll() }.map { it.externalId }
        fun click(item: String, id: Int) = root.inRow<View>(item, id).performClick()

        click("Калифорния", R.id.row_layout)
        // Tapping the row adds one unit, after which the row shows its plus button.
        await { basket() == listOf("102") && root.inRow<View>("Калифорния", R.id.plus_button).isShown }
        click("Калифорния", R.id.plus_button)
        // Plus adds a second row for the same item, and the row's count reads "2 шт.".
        await { basket().size == 2 && root.inRow<TextView>("Калифорния", R.id.count).text.toString() == "2 шт." }
        click("Калифорния", R.id.minus_button)
        await { basket() == listOf("102") }

        click("Калифорния", R.id.favorite)
        await { db { MENU.db.favoriteItemDao().getAll() }.map { it.id } == listOf("102") }

        root.inRow<Spinner>("Филадельфия", R.id.modificators).setSelection(1) // "4 шт"
        // The wait lets the selection settle before the row is tapped, so the order uses the
        // chosen modificator.
        await { root.inRow<Spinner>("Филадельфия", R.id.modificators).selectedItemPosition == 1 }
        click("Филадельфия", R.id.row_layout)
        // The unit ordered with the second modificator is stored under externalId 1014.
        await { basket() == listOf("102", "1014") }
        assertEquals("Лосось, сливочный сыр, огурец", root.inRow<TextView>("Филадельфия", R.id.description).text.toString())

        // the tab's toolbar shows the basket's total; a tap opens the basket
        val total = activity.findViewById<TextView>(R.id.ordersCountTextView)
        await { total.text.toString() == "560 ₽" }
        total.performClick()
        val basket = Robolectric.buildActivity(AppBasketActivity::class.java, Stubs.started(activity)).setup().get()
        assertEquals("Корзина", basket.findViewById<View>(R.id.app_toolbar).findViewById<TextView>(android.R.id.title).text.toString())

        root.clickText("Калифорния")
        // clickText clicks the title's nearest clickable ancestor; unlike the plain row tap above,
        // this one opens the item's info screen.
        assertEquals(OrderItemInfoActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun modificatorSpinnerBoundOneWay() {
        // Looks the item up by title through all the loaded menu data's nested sections.
        fun item() = ApiService.menuData?.getItemsRecursive()?.firstOrNull { it.title == "Филадельфия" }
        await { item() != null }
        val mods = item()!!.modificators!!
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val spinner = AppCompatSpinner(activity).also { activity.setContentView(it) }
        // Passing null for the listener arguments binds the spinner one way only, with no
        // selectedValueAttrChanged to report back.
        BindingAdapters.bindSpinnerData(spinner, null, null, mods, 0, 0) // no selectedValueAttrChanged
        await { spinner.selectedView != null }
        spinner.setSelection(1)
        await { spinner.selectedView?.findViewById<TextView>(android.R.id.text1)?.text == mods[1].weight }
        // The final idle runs any tasks the selection left queued, so a failure in them surfaces
        // inside the test.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
