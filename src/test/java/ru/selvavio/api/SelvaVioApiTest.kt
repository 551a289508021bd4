/*
 * Runs the app's API client against the stub server, whose state Stubs.start clears before each
 * test. The tests cover the mail wrappers, a signed-in user's order and bonus flow, assigning
 * devices to tables through the current and old table APIs, and the generic Note store. Each call
 * is made synchronous with blockingGet, so every assertion sees the server state left by the
 * requests before it. Where the client has no public wrapper, service() gets the private service
 * factory by reflection.
 */
package ru.selvavio.api

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.selvavio.Stubs
import ru.selvavio.api.model.ApiItem
import ru.selvavio.api.model.SendOrderRequest
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class SelvaVioApiTest {
    /**
     * The Robolectric application, used as the Context for TablesApi and ApiItem.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = Stubs.start()

    /** The service itself, as the app builds it (notify and the JSON sendOrders have no wrapper). */
    private fun service() = SelvaVioApi::class.java.getDeclaredMethod("createSelvaVioService")
            .apply { isAccessible = true }.invoke(SelvaVioApi) as SelvaVioApi.SelvaVioService

    @Test
    fun sendAuthAndSongRequestReachSendmail() {
        // The expected desc contains the name and phone that were sent, so the reply is built from
        // the request fields.
        assertEquals("Иван, ваша заявка на номер 89123456789 принята", SelvaVioApi.sendAuth("Иван", "89123456789").blockingGet().desc)
        assertEquals("Песня «Yesterday» добавлена в очередь", SelvaVioApi.sendSongRequest("Иван", "89123456789", "Yesterday").blockingGet().desc)
        // Each wrapper adds one mail to the stub's list, in call order and tagged with its type,
        // so mails[1] is the song request.
        assertEquals(listOf("auth", "song"), StubServer.mails.map { it["type"] })
        assertEquals("Yesterday", StubServer.mails[1]["song"])
    }

    @Test
    fun ordersOfSignedInUser() {
        // Returns the token after the SMS check and registration under the default name "Иван".
        val token = Stubs.signUp("89123456789")

        // The pieces of product carry their own separators. "Ролл x1; " followed by "Пицца x2"
        // must come back as "Ролл x1; Пицца x2", so the content is joined with nothing added
        // between the pieces.
        val sent = service().sendOrders(token, "YOUR_ORDER_SECRET", SendOrderRequest().apply {
            name = "Иван"; phone = "89123456789"; street = "ул Арбат"; home = "1"; orderCost = 1000.0
            product = arrayListOf("Ролл x1; ", "Пицца x2")
        }).blockingGet()
        assertEquals("success", sent.status)
        assertEquals("Ролл x1; Пицца x2", sent.order!!.orderContent)
        // getOrders for the same token lists exactly the one order just sent.
        assertEquals(listOf(sent.order!!.id), SelvaVioApi.getOrders(token).blockingGet().items!!.map { it.id })
        // 100 welcome bonuses + 5% of 1000 - 20 written off
        assertEquals("130", SelvaVioApi.orderDone(token, "Иван", "89123456789", 1000.0, 20.0).blockingGet().user!!.bonuses!!.balance)
        // Once the user has registered, notify carries a welcome notice whose title is not empty.
        assertTrue(service().notify().blockingGet().welcome!!.title!!.isNotEmpty())
    }

    @Test
    fun tablesOfDevices() {
        // dev1 is placed at table 5. dev2 was never assigned, so asking for it gives an error code
        // instead of a table number.
        SelvaVioApi.changeTable("dev1", "5").blockingGet()
        assertEquals("5", SelvaVioApi.getTable("dev1").blockingGet().tableNum)
        assertEquals("DISCONNECTED_FROM_TABLE", SelvaVioApi.getTable("dev2").blockingGet().error!!.errorCode)
        // Registers garcon1 at the first of GARCON_TABLE_NUMS. The new and the old garcon table
        // lists both return that single entry.
        TablesApi.addTableByAdministator(app, TablesApi.GARCON_TABLE_NUMS[0], "garcon1")
        assertEquals("garcon1", TablesApi.getGarconTables().getJSONArray("items").getJSONObject(0).getString("DeviceId"))
        assertEquals(1, TablesApiOld.getGarconTables().getJSONArray("items").length())
    }

    @Test
    fun genericStoreFindSaveDelete() {
        // Starts empty because Stubs.start cleared the server.
        assertTrue(SelvaVioApi.find("Note", JSONObject()).isEmpty())
        // Saved with "b" first. The find sorted by "n" returns a before b, so the order comes from
        // the key and not from the order of insertion.
        ApiItem(app, "Note").apply { put("text", "b"); put("n", 2) }.save()
        ApiItem(app, "Note").apply { put("text", "a"); put("n", 1) }.save()
        val found = SelvaVioApi.find("Note", JSONObject(), "n")
        assertEquals(listOf("a", "b"), found.map { it.getString("text") })
        // Saving an item that find returned updates it and adds no new item: the filter n = 1 now
        // returns only "c".
        found[0].apply { put("text", "c") }.save()
        assertEquals(listOf("c"), SelvaVioApi.find("Note", JSONObject().put("n", 1)).map { it.getString("text") })
        // delete takes the list returned by find and removes both items.
        SelvaVioApi.delete(found)
        assertTrue(SelvaVioApi.find("Note", JSONObject()).isEmpty())
    }
}
