/*
 * Places an order through FrontpadApi on the server behind Stubs.URL, then finds its client by
 * phone and reads its status, and checks how getErrorMessage words error codes. closeHour lives on
 * StubServer and outlasts a single test, so a test that closes ordering relies on the reset after
 * it.
 */
package ru.milara.frontpad

import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.milara.frontpad.model.OrderRequest
import ru.selvavio.Stubs
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class FrontpadApiTest {
    private val secret = StubServer.frontpadSecret

    @Before
    fun setUp() = Stubs.start()

    @After
    fun reopen() { StubServer.closeHour = 24 }

    @Test
    fun orderClientAndStatus() {
        val order = FrontpadApi.newOrder(secret, OrderRequest().apply {
            product = listOf("101", "NOPE"); product_kol = listOf(2, 1)
            name = "Иван"; phone = "89123456789"; street = "Арбат"; house = "1"; apartment = "5"
        }).blockingGet()
        assertEquals("success", order.result)
        // Only the second product key is unknown, so the warning reports its zero-based position,
        // 1.
        assertEquals(listOf<Int?>(1), order.warnings!!.invalidProductKeys)
        // The phone is written with +7, spaces and dashes, unlike the order's 8-prefixed digits,
        // and must still find the same client.
        val client = FrontpadApi.getClient(secret, "+7 912 345-67-89").blockingGet()
        assertEquals("Иван Арбат 1 5", "${client.name} ${client.street} ${client.home} ${client.apart}")
        assertEquals("В ожидании", FrontpadApi.getOrderStatus(secret, order.order_id!!).blockingGet().status)
    }

    @Test
    fun errorsGetRussianMessages() {
        val status = FrontpadApi.getOrderStatus("wrong", "1").blockingGet()
        assertEquals("Неверный секрет", FrontpadApi.getErrorMessage(status.error))
        StubServer.closeHour = 0
        val closed = FrontpadApi.newOrder(secret, OrderRequest().apply { product = listOf("101"); product_kol = listOf(1) }).blockingGet()
        assertEquals("ЗАКАЗЫ ПРИНИМАЮТСЯ С 9:00 ПО 0:00", FrontpadApi.getErrorMessage(closed.error))
        // A code with no Russian message comes back from getErrorMessage unchanged.
        assertEquals("invalid_client_phone", FrontpadApi.getErrorMessage(FrontpadApi.getClient(secret, "000").blockingGet().error))
    }
}
