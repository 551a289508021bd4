/*
 * Checks SberBankApi's order registration and extended status calls against the server behind
 * Stubs.URL, and that registerOrder refuses conflicting credentials up front.
 */
package ru.milara.sberbank

import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.selvavio.Stubs

@RunWith(RobolectricTestRunner::class)
class SberBankApiTest {
    @Before
    fun setUp() = Stubs.start()

    @Test
    fun registeredOrderStaysUnpaid() {
        val reg = SberBankApi.registerOrder(150000, "A-1", userName = "shop", password = "pw", returnUrl = Stubs.URL + "done").blockingGet()
        // The payment form address is built from the same base URL and the orderId that
        // registration returned.
        assertEquals(Stubs.URL + "payment/merchants/pay?mdOrder=" + reg.orderId, reg.formUrl)
        val status = SberBankApi.getOrderStatusExtended("shop", "pw", "A-1").blockingGet()
        // 150000 is the amount as sent; orderStatus 0 together with errorCode 0 is how a
        // registered order that nobody has paid reads.
        assertEquals(listOf(0, 0, 150000), listOf(status.errorCode, status.orderStatus, status.amount))
    }

    @Test
    fun errors() {
        try {
            // Passing both token and userName throws IllegalArgumentException from the call
            // itself, without blockingGet.
            SberBankApi.registerOrder(100, "A-2", token = "t", userName = "shop", password = "pw", returnUrl = Stubs.URL)
            throw AssertionError("token and userName together accepted")
        } catch (e: IllegalArgumentException) {}
    }
}
