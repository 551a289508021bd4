package ru.selvavio.menu

import android.support.v4.app.Fragment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import ru.quaretia.fragments.gallery.GalleryItemsFragment
import ru.selvavio.MainActivity
import ru.selvavio.Stubs

/** The visible view showing [text] (null if none). */
fun View.find(text: String): View? = when {
    !isShown -> null
    this is TextView && this.text.toString() == text -> this
    this is ViewGroup -> (0 until childCount).asSequence().mapNotNull { getChildAt(it).find(text) }.firstOrNull()
    else -> null
}

/** Stubs.await that also lets the clock run (data binding redraws on Choreographer frames). */
fun await(done: () -> Boolean) = Stubs.await { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); done() }

/** Waits for [text] to show, then clicks the view (or its nearest ancestor) that takes clicks. */
fun View.clickText(text: String) {
    await { find(text) != null }
    var v: View = find(text)!!
    while (!v.hasOnClickListeners()) v = v.parent as View
    v.performClick()
}

@RunWith(RobolectricTestRunner::class)
class MenuTest {
    @Before
    fun setUp() = Stubs.start()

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
        await { shown() is MenuHolderFragment }
        await { root.find("Филадельфия") != null }
        assertTrue(root.find("Классические") != null && root.find("Запечённые") != null)

        activity.onBackPressed()
        root.clickText("Пицца") // no subsections: its items
        await { shown() is AppOrderItemsNoGroupFragment && root.find("Маргарита") != null }

        activity.onBackPressed()
        root.clickText("Интерьер") // images: the gallery
        await { shown() is GalleryItemsFragment }
    }
}
fun View.dump(d: Int = 0) { println("DBG " + " ".repeat(d) + javaClass.simpleName + " shown=" + isShown + " " + width + "x" + height + ((this as? android.widget.TextView)?.text ?: "")); if (this is ViewGroup) for (i in 0 until childCount) getChildAt(i).dump(d + 1) }
