package ru.selvavio.menu

import android.os.Looper
import android.support.v4.app.Fragment
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import io.reactivex.Single
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.quaretia.fragments.gallery.GalleryItemsFragment
import ru.quaretia.service.ApiService
import ru.quaretia.service.CacheStore
import ru.selvavio.MainActivity
import ru.selvavio.Stubs
import ru.selvavio.menu.MenuUi.await
import ru.selvavio.menu.MenuUi.clickText
import ru.selvavio.menu.MenuUi.find
import java.time.Duration

/**
 * Helpers of the menu tests. Robolectric keeps one class loader for all test classes of a JVM, so the
 * app's singletons (ApiService, the DAO companions holding the first App's Room database) would outlive
 * their App: each menu test class takes its own sandbox (a fresh process) through a distinct
 * @Config(instrumentedPackages = [PROCESS + "<class>"]).
 */
object MenuUi {
    const val PROCESS = "process."

    /** Fresh stubs/ server; the menu is fetched again, as the App's start may have run before the server. */
    fun start() {
        Stubs.start()
        ApiService.loadOnlineData()
    }

    /** Stubs.await letting the clock run too (data binding redraws on Choreographer frames). */
    fun await(done: () -> Boolean) = Stubs.await { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); done() }

    /** The shown view with [text], or null. */
    fun View.find(text: String): View? = when {
        !isShown -> null
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).asSequence().mapNotNull { getChildAt(it).find(text) }.firstOrNull()
        else -> null
    }

    /** Waits for [text], then clicks the view (or nearest ancestor) taking clicks. */
    fun View.clickText(text: String) {
        await { find(text) != null }
        var v: View = find(text)!!
        while (!v.hasOnClickListeners()) v = v.parent as View
        v.performClick()
    }

    /** The view [id] in the row (nearest ancestor having one) of [text]. */
    fun <T : View> View.inRow(text: String, id: Int): T {
        await { find(text) != null }
        var v: View = find(text)!!
        while (v.findViewById<View>(id) == null) v = v.parent as View
        return v.findViewById(id)
    }

    /** Runs a Room query off the main thread. */
    fun <T> db(query: () -> T): T = Single.fromCallable(query).subscribeOn(Schedulers.io()).blockingGet()
}

@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = [MenuUi.PROCESS + "MenuTest"])
class MenuTest {
    @Before
    fun setUp() = MenuUi.start()

    @Test
    fun gridOpensSectionsItemsAndGallery() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val root = activity.window.decorView
        val flow = activity.supportFragmentManager.fragments[0].childFragmentManager.fragments.first { it is MenuFlowFragment }
        fun shown(): Fragment = flow.childFragmentManager.fragments.last { it.isVisible }
        val top = shown() as TopMenuFragment
        await { (top.data?.size ?: 0) > 1 }
        assertEquals(listOf("Избранное", "Роллы", "Пицца", "Напитки", "Интерьер"), top.data!!.map { it.title })

        root.clickText("Роллы") // two subsections: tabs of their items
        await { shown() is MenuHolderFragment && root.find("Филадельфия") != null }
        assertTrue(root.find("Классические") != null && root.find("Запечённые") != null)

        activity.onBackPressed()
        root.clickText("Пицца") // no subsections: its items
        await { shown() is AppOrderItemsNoGroupFragment && root.find("Маргарита") != null }

        activity.onBackPressed()
        root.clickText("Интерьер") // images: the gallery
        await { shown() is GalleryItemsFragment }
    }

    @Test
    fun storedMenuIsReadOnTheIoScheduler() {
        val io = TestScheduler()
        RxJavaPlugins.setIoSchedulerHandler { io }
        try {
            val published = ApiService.apiDataObservable.test()
            CacheStore.setValue("MenuData", """{"sections":[{"id":"1","title":"Старое"}]}""")
            ApiService.resetMenuDataObservable() // as at the app's start, on the main thread
            CacheStore.setValue("MenuData", """{"sections":[{"id":"1","title":"Новое"}]}""")
            io.triggerActions()
            assertTrue(published.values().any { it.sections?.firstOrNull()?.title == "Новое" })
        } finally {
            RxJavaPlugins.reset()
        }
    }
}
