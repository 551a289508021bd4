/*
 * Exercises OrderItemInfoActivity, started from MainActivity's menu. The first test picks
 * modifiers within their limits, changes counts, marks the item favourite and adds it, then reads
 * the basket and favourites back from Room through MenuUi.db. The second checks that the shown
 * count follows the modificator chosen in the spinner. It also checks that, once ordered, the
 * bound model item only ever reports an ordersCount of 1. Each test builds the info activity from
 * the intent MainActivity started and works on the visible AppOrderItemInfoFragment's view.
 */
package ru.selvavio.menu

import android.databinding.DataBindingUtil
import android.databinding.Observable
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import android.widget.CompoundButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import ru.quaretia.BR
import ru.quaretia.MENU
import ru.quaretia.OrderItemInfoActivity
import ru.selvavio.MainActivity
import ru.selvavio.R
import ru.selvavio.databinding.FragmentAppOrderMenuItemInfoBinding
import ru.selvavio.menu.MenuUi.await
import ru.selvavio.menu.MenuUi.clickText
import ru.selvavio.menu.MenuUi.db
import ru.selvavio.menu.MenuUi.find
import ru.selvavio.menu.MenuUi.inRow

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class ItemInfoTest {
    @Before
    fun setUp() = MenuUi.start()

    @Test
    @Config(instrumentedPackages = [MenuUi.PROCESS + "ItemInfoTest"])
    fun modifiersAddedToBasket() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.window.decorView.clickText("Пицца")
        main.window.decorView.inRow<View>("Маргарита", R.id.row_layout).performClick() // a section with mods: add opens the info
        val info = Robolectric.buildActivity(OrderItemInfoActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // Several item fragments may be held at once; userVisibleHint picks the one on screen.
        val page = info.supportFragmentManager.fragments.first { it is AppOrderItemInfoFragment && it.userVisibleHint }.view!!
        fun click(text: String, id: Int) = page.inRow<View>(text, id).performClick()
        // Waiting for the description and the group heading makes sure the modifier rows exist
        // before they are clicked.
        await { page.find("Томаты, моцарелла, базилик") != null && page.find("Тесто") != null }

        click("Тонкое", R.id.check) // single
        click("Сыр", R.id.check) // multiple, at most 2
        click("Грибы", R.id.check)
        click("Халапеньо", R.id.check)
        // A third pick in the two-choice group is refused with a toast. The new option stays
        // unchecked and the earlier pick is kept.
        assertEquals("Максимально количество для выбора: 2", ShadowToast.getTextOfLatestToast())
        assertFalse(page.inRow<CompoundButton>("Халапеньо", R.id.check).isChecked)
        assertTrue(page.inRow<CompoundButton>("Грибы", R.id.check).isChecked)
        click("Барбекю", R.id.mod_plus_btn) // default +/-
        click("Барбекю", R.id.mod_plus_btn)
        click("Барбекю", R.id.mod_minus_btn)
        // The search is scoped to buttons_layout because the modifier rows also hold views with id
        // mod_plus_btn.
        page.findViewById<View>(R.id.buttons_layout).findViewById<View>(R.id.mod_plus_btn).performClick() // two pizzas
        page.findViewById<View>(R.id.favorite).performClick()
        page.findViewById<View>(R.id.add_button).performClick()

        // Adding closes the info screen, so the basket is read only after it is finishing.
        await { info.isFinishing }
        val row = db { MENU.db.basketItemDao().getAll() }.single()
        // One basket row records the whole quantity: id 201 with ordersCount 2.
        assertEquals("201" to 2, row.externalId to row.ordersCount)
        // Mods are stored in screen order. The checked options have count 0, and Барбекю has 1
        // (plus twice, minus once).
        assertEquals(listOf("Тонкое" to 0, "Сыр" to 0, "Грибы" to 0, "Барбекю" to 1), row.parseMods()!!.map { it.title to it.count })
        assertEquals(listOf("201"), db { MENU.db.favoriteItemDao().getAll() }.map { it.id })
    }

    @Test
    @Config(instrumentedPackages = [MenuUi.PROCESS + "ItemInfoTest2"])
    fun modificatorShowsItsOwnCount() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.window.decorView.clickText("Роллы")
        main.window.decorView.clickText("Филадельфия")
        val info = Robolectric.buildActivity(OrderItemInfoActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val page = info.supportFragmentManager.fragments.first { it is AppOrderItemInfoFragment && it.userVisibleHint }.view!!
        val count = page.findViewById<TextView>(R.id.count_view)
        val plus = page.findViewById<View>(R.id.plus_btn)
        val modificators = page.findViewById<Spinner>(R.id.modificators)
        // Waits until the count view shows n, since the text updates through binding rather than
        // at once.
        fun shows(n: String) = await { count.text.toString() == n }
        plus.performClick()
        shows("1")
        plus.performClick()
        shows("2") // two of "8 шт"
        // Each modificator keeps its own count: the second starts at 0 while the first keeps its
        // 2.
        modificators.setSelection(1)
        shows("0") // "4 шт"
        modificators.setSelection(0)
        shows("2")
        modificators.setSelection(1)
        shows("0")
        // the counts given to "4 шт" once it is ordered
        val item = DataBindingUtil.findBinding<FragmentAppOrderMenuItemInfoBinding>(page)!!.model!!.modelItem
        val counts = mutableListOf<Int>()
        item.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) { if (propertyId == BR.ordersCount) counts += item.ordersCount }
        })
        plus.performClick()
        shows("1")
        Thread.sleep(500)
        // await runs the main looper once more, so updates left after the pause are applied before
        // the assertions.
        await { true }
        assertEquals("1", count.text.toString())
        // Every ordersCount change must report 1, so the value never passes through another count
        // such as the first modificator's 2.
        assertTrue(counts.toString(), counts.all { it == 1 })
    }
}
