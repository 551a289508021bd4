/*
 * Asks Api.getAddress for address suggestions from the server behind Stubs.URL and checks each
 * suggestion's display value and parsed city and street, and that an overlong query is refused.
 */
package ru.milara.dadata.api

import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.selvavio.Stubs

@RunWith(RobolectricTestRunner::class)
class DaDataApiTest {
    @Before
    fun setUp() = Stubs.start()

    @Test
    fun suggestsAddresses() {
        val found = Api.getAddress("key", "Москва Тверск").blockingGet().addressSuggestions!!
        assertEquals(listOf("г Москва, ул Тверская", "г Москва, ул Тверская-Ямская 1-я"), found.map { it.value })
        assertEquals("Москва Тверская", found[0].address!!.let { "${it.city} ${it.street}" })
    }

    @Test
    fun rejectsLongQuery() {
        try {
            // A 301-character query throws IllegalArgumentException from getAddress itself, before
            // blockingGet is ever reached.
            Api.getAddress("key", "а".repeat(301))
            throw AssertionError("long query sent")
        } catch (e: IllegalArgumentException) {}
    }
}
