/*
 * Exercises Http against the server behind Stubs.URL, which Stubs.start() readies before each
 * test. performPost must deliver form fields intact and return whatever body comes back, and
 * loadWithCache must answer from a kept page once the server is stopped.
 */
package ru.http

import android.support.v4.util.Pair
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.selvavio.Stubs
import stubserver.StubServer
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class HttpTest {
    @Before
    fun setUp() = Stubs.start()

    @Test
    fun performPostSendsFormAndReturnsAnyBody() {
        assertEquals("OK", Http.getInstance().performPost(Stubs.URL + "acra", listOf(Pair("comment", "а & б"), Pair("n", "1"))))
        // The server keeps each form it receives; a value holding a space, Cyrillic letters and an
        // ampersand must arrive as one field, not split into extra pairs.
        assertEquals(mapOf("comment" to "а & б", "n" to "1"), StubServer.crashReports[0])
        assertEquals("not found", Http.instance.performPost(Stubs.URL + "nothing"))
    }

    @Test
    fun loadWithCacheAnswersKeptPageWhenOffline() {
        val pages = mutableListOf<String?>()
        val failures = mutableListOf<IOException?>()
        val callback = object : Http.PageLoadCallback {
            override fun onFailure(e: IOException?) { failures.add(e) }
            override fun onResponse(page: String?) { pages.add(page) }
        }
        val app = RuntimeEnvironment.getApplication()
        val url = Stubs.URL + "api.php?action=onlinePay&orderNumber=7"
        Http.instance.loadWithCache(app, url, callback)
        Stubs.await { pages.size == 1 }
        // From here the first URL can only be answered from what the first load kept, while the
        // other URL was never loaded and must end in onFailure.
        StubServer.stop()
        Http.instance.loadWithCache(app, url, callback)
        Http.instance.loadWithCache(app, Stubs.URL + "other", callback)
        Stubs.await { pages.size + failures.size == 3 }
        assertEquals(pages[0], pages[1])
        assertTrue(pages[0]!!.contains("Заказ № 7 не найден"))
        assertEquals(1, failures.size)
    }
}
