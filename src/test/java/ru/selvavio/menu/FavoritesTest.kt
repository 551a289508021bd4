/*
 * Drives MainActivity under Robolectric to check the favourites screen. It first shows its
 * empty-state text; a drink marked as favourite in the drinks section then appears there on its
 * own, and unmarking it brings the empty state back. Meanwhile it records what
 * ApiService.basketDataObservable publishes and requires every value to be the very object held in
 * ApiService.menuData.
 */
package ru.selvavio.menu

import android.view.View
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.quaretia.service.ApiService
import ru.selvavio.MainActivity
import ru.selvavio.R
import ru.selvavio.menu.MenuUi.await
import ru.selvavio.menu.MenuUi.clickText
import ru.selvavio.menu.MenuUi.find
import ru.selvavio.menu.MenuUi.inRow

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1500dp", instrumentedPackages = [MenuUi.PROCESS + "FavoritesTest"])
class FavoritesTest {
    @Before
    fun setUp() = MenuUi.start()

    @Test
    fun favouritesListAndEmptyState() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val root = activity.window.decorView
        val empty = "В избранном пока ничего нет"
        root.clickText("Избранное")
        await { root.find(empty) != null }

        activity.onBackPressed()
        root.clickText("Напитки")
        // from here on only the newest menu is published: an older (empty) one can't land last
        await { ApiService.basketDataObservable.value === ApiService.menuData }
        // skip(1) drops the first value received on subscription, so only values published after
        // the favourite toggles below are checked.
        val published = ApiService.basketDataObservable.skip(1).test()
        root.inRow<View>("Морс клюквенный", R.id.favorite).performClick()
        activity.onBackPressed()
        root.clickText("Избранное")
        await { root.find("Морс клюквенный") != null && root.find("Чай зелёный") == null && root.find(empty) == null }

        root.inRow<View>("Морс клюквенный", R.id.favorite).performClick() // removed from favourites
        await { root.find("Морс клюквенный") == null && root.find(empty) != null }
        // At least one value must have been published, and each must be identical (===) to
        // menuData, not merely equal to it.
        assertTrue(published.values().isNotEmpty() && published.values().all { it === ApiService.menuData })
    }
}
