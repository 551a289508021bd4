/*
 * Tests table selection, song queues, device ids, DJ access and staff notifications against the
 * stub server. It goes through the Tables flow and calls SongsApi, TablesApi, TablesApiOld and
 * NotificationsApi directly. The Tables methods answer later through the IChangeTable listener.
 * The listener writes a success count, the last message and the loading flag into fields that
 * Stubs.await polls while it runs the main looper. done keeps counting across a whole test, so
 * each step waits for its own count. A message from logError or notifyError also ends the wait, so
 * a failure shows up in the next assertion and not as a time-out.
 */
package ru.selvavio.api

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.preference.PreferenceManager
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.telephony.TelephonyManager
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import ru.selvavio.Stubs
import ru.selvavio.api.model.SongItem
import ru.selvavio.restaurant.R
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class TablesTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Computed on first use, after setUp. The test expects the server to report this id at the
     * table that the Tables flow chose.
     */
    private val dev by lazy { DeviceUtils.getDeviceId(app) }
    /**
     * Volatile because the callbacks may write these fields from another thread while the await
     * loop reads them.
     */
    @Volatile private var done = 0
    @Volatile private var message: String? = null
    @Volatile private var loading: Boolean? = null

    /**
     * hasSongs always answers true, and activity is null. djPasswordOpensTheTableList delegates to
     * this object and supplies a real activity instead.
     */
    private val listener = object : IChangeTable {
        override fun onSuccess() { done++ }
        override fun setLoading(loading: Boolean) { this@TablesTest.loading = loading }
        // An exception becomes a message, so a failed request also ends the await.
        override fun logError(ex: Throwable?) { message = "error: $ex" }
        override fun hasSongs() = true
        override val activity: Activity? = null
        override val applicationContext: Context = app
        override fun notifySuccess(message: String) { this@TablesTest.message = message }
        override fun notifyError(message: String) { this@TablesTest.message = message }
    }

    /**
     * Titles of the songs queued at [table], read back from the server.
     */
    private fun songsAt(table: Int) = SongsApi.getSongsList(app, table).blockingGet().items!!.map { it.title }

    @Before
    fun setUp() = Stubs.start()

    @Test
    fun songsFollowTheTableThenLeave() {
        // Queues a song at table 5 with the comment "громче".
        SongsApi.addSongToTable(app, 5, SongItem().apply { title = "Yesterday"; author = "Beatles" }, "громче").blockingGet()
        assertEquals(listOf("Yesterday"), songsAt(5))
        // A direct query on the Song class finds exactly one row with sort_order in the range from
        // 1000 up to, but not including, 1001.
        assertEquals(1, ParseQuery.getQuery(app, "Song").whereGreaterThanOrEqualTo("sort_order", 1000)
                .whereLessThan("sort_order", 1001).orderByAscending("title").find().size)

        // Moves the device and its songs to table 7. Afterwards the toast, the local preference,
        // the server's table for dev and the song list all agree on 7.
        Tables.changeTableAndMoveSongs(listener, 7)
        Stubs.await { done == 1 || message != null }
        assertEquals("Выбран стол #7", ShadowToast.getTextOfLatestToast())
        assertEquals(7, AppPreferences.getTableNumInt(app))
        assertEquals("7", SelvaVioApi.getTable(dev).blockingGet().tableNum)
        assertEquals(listOf("Yesterday"), songsAt(7))

        // Leaving the songs changes the table to 9 in the preference and on the server, but
        // "Yesterday" stays queued at table 7.
        Tables.changeTableAndLeaveSongs(listener, 9)
        Stubs.await { done == 2 || message != null }
        assertEquals(9, AppPreferences.getTableNumInt(app))
        assertEquals("9", SelvaVioApi.getTable(dev).blockingGet().tableNum)
        assertEquals(listOf("Yesterday"), songsAt(7))

        // UNSELECTED_TABLE_NUM resets the choice: the preference becomes -1, the songs at table 7
        // are deleted and the server reports the device as disconnected.
        Tables.changeTableAndDeleteAll(listener, TablesApi.UNSELECTED_TABLE_NUM)
        Stubs.await { done == 3 || message != null }
        assertEquals("Выбор стола сброшен", ShadowToast.getTextOfLatestToast())
        assertEquals(-1, AppPreferences.getTableNumInt(app))
        assertEquals(emptyList<String>(), songsAt(7))
        assertEquals("DISCONNECTED_FROM_TABLE", SelvaVioApi.getTable(dev).blockingGet().error!!.errorCode)
    }

    @Test
    fun failedTableChangeStopsLoading() {
        // With the server down the request fails, and the wait ends on the error message.
        StubServer.stop()
        Tables.setTable(7, listener)
        Stubs.await { message != null }
        // The failure path still sets loading back to false.
        assertEquals(false, loading)
    }

    @Test
    fun simMovedToAnotherPhoneGivesAnotherDeviceId() {
        // Permission to read the phone state, so the SIM serial and the device id can be read.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        val phone = shadowOf(app.getSystemService(TelephonyManager::class.java))
        // The same SIM serial is used with two device ids. The default preferences are cleared
        // before each read, so each id is computed from the phone state that was set just before
        // it.
        phone.setSimSerialNumber("89701990000000000001")
        val ids = listOf("355000000000001", "355000000000002").map {
            phone.setDeviceId(it)
            PreferenceManager.getDefaultSharedPreferences(app).edit().clear().commit()
            DeviceUtils.getDeviceId(app)
        }
        assertNotEquals(ids[0], ids[1])
    }

    /**
     * Opens the select-table dialog, types [password] into its field and presses the positive
     * button.
     */
    private fun enterDjPassword(dj: IChangeTable, password: String) {
        Tables.startShowSelectTableDialog(dj)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.editText)!!.setText(password)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun djPasswordOpensTheTableList() {
        // Delegates everything to listener, but gives a real AppCompatActivity instead of null.
        val dj = object : IChangeTable by listener {
            override val activity: Activity? = Robolectric.setupActivity(AppCompatActivity::class.java)
        }
        // A wrong password gives the "Пароль неверный" message and stores no password.
        enterDjPassword(dj, "0000")
        Stubs.await { message != null }
        assertEquals("Пароль неверный", message)
        assertNull(AppPreferences.getDjPassword(app))
        // The right password leads to a list dialog. The wait is for the latest dialog to have a
        // list view, which shows that the table list has replaced the password dialog.
        enterDjPassword(dj, "1234")
        Stubs.await { (ShadowDialog.getLatestDialog() as AlertDialog).listView != null }
        val tables = (ShadowDialog.getLatestDialog() as AlertDialog).listView.adapter
        // The first two entries of the list: the "no table" choice, then the first DJ table.
        assertEquals(listOf("Стол не выбран", "Диджей 1"), (0..1).map { tables.getItem(it).toString() })
        assertEquals("1234", AppPreferences.getDjPassword(app))
        // the DJ marks the song sung, guests no longer see it, then sung songs are cleared
        SongsApi.addSongToTable(app, 5, SongItem().apply { title = "Yesterday" }).blockingGet()
        val all = SongsApi.getAllSongsList(app).blockingGet().items!!
        // Marking the song executed hides it from table 5, but getAllSongsList still returns it
        // until deleteExecutedSongs removes it.
        SongsApi.updateSongs(app, arrayListOf(all[0].apply { executed = true }))
        assertEquals(emptyList<String>(), songsAt(5))
        SongsApi.deleteExecutedSongs(app)
        assertEquals(0, SongsApi.getAllSongsList(app).blockingGet().items!!.size)
    }

    @Test
    fun oldTablesApiKeepsTheDeviceRow() {
        // A second change for the same device replaces its row rather than adding a second one, so
        // one row with table 8 remains. The unselected number then removes that row.
        TablesApiOld.changeTable(app, 7, "dev1")
        TablesApiOld.changeTable(app, 8, "dev1")
        val rows = ParseQuery.getQuery(app, "Table").whereEqualTo("DeviceId", "dev1").find()
        assertEquals(listOf(8), rows.map { it.getInt("table_num", 0) })
        TablesApiOld.changeTable(app, TablesApiOld.UNSELECTED_TABLE_NUM, "dev1")
        assertEquals(0, ParseQuery.getQuery(app, "Table").find().size)
    }

    @Test
    fun staffNotificationsAreReturnedOnce() {
        // The two calls take their arguments in a different order: the garcon call takes deviceId
        // then table, the cook call takes table then deviceId.
        NotificationsApi.addGarconNotification(app, "dev1", 5, Notification.GARCON_CALL_NOTIFICATION, "счёт")
        NotificationsApi.addCookNotification(app, 6, "dev2", Notification.MENU_ORDER_NOTIFICATION, "ролл")
        // The new notifications come back once, with garcon_state NEW. A second call returns
        // nothing.
        val garcon = NotificationsApi.getGarconNewNotificationsList(app)
        assertEquals(listOf("dev1 5 GARCON_CALL NEW счёт"), garcon.map { "${it.deviceId} ${it.table_num} ${it.notification} ${it.garcon_state} ${it.data}" })
        assertEquals(0, NotificationsApi.getGarconNewNotificationsList(app).size)
        assertEquals(listOf(6), NotificationsApi.cookNewNotificationsList(app).map { it.table_num })
        assertEquals(0, NotificationsApi.cookNewNotificationsList(app).size)
    }
}
