package ru.milara.sberbank

import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.selvavio.Stubs
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class SberBankApiTest {
    @Before
    fun setUp() = Stubs.start()

    @Test
    fun registeredOrderStaysUnpaid() {
        val reg = SberBankApi.registerOrder(150000, "A-1", userName = "shop", password = "pw", returnUrl = Stubs.URL + "done").blockingGet()
        assertEquals(Stubs.URL + "payment/merchants/pay?mdOrder=" + reg.orderId, reg.formUrl)
        val status = SberBankApi.getOrderStatusExtended("shop", "pw", "A-1").blockingGet()
        assertEquals(listOf(0, 0, 150000), listOf(status.errorCode, status.orderStatus, status.amount))
        // only the test marks the order paid, in the server's own store
        StubServer.bank[reg.orderId]!!.paid = true
        assertEquals(2, SberBankApi.getOrderStatusExtended("shop", "pw", "A-1").blockingGet().orderStatus)
    }

    @Test
    fun errors() {
        try {
            SberBankApi.registerOrder(100, "A-2", token = "t", userName = "shop", password = "pw", returnUrl = Stubs.URL)
            throw AssertionError("token and userName together accepted")
        } catch (e: IllegalArgumentException) {}
        SberBankApi.registerOrder(100, "A-2", token = "t", returnUrl = Stubs.URL).blockingGet()
        assertEquals(1, SberBankApi.registerOrder(100, "A-2", token = "t", returnUrl = Stubs.URL).blockingGet().errorCode)
        assertEquals(6, SberBankApi.getOrderStatusExtended("shop", "pw", "none").blockingGet().errorCode)
    }
}
