/*
 * Reads and changes song requests for tables. Blocking helpers look up Song rows with ParseQuery,
 * then delete, move or rewrite them one at a time. The device-id overloads first collect that
 * device's songs, then pass each song's table number to the table-number overload. Adding a song
 * and bulk updates go through SelvaVioApi or item saves and finish by notifying the DJ OneSignal
 * segment.
 */
package ru.selvavio.api

import android.content.Context
import io.reactivex.Single
import ru.selvavio.api.model.ApiItem
import ru.selvavio.api.model.RequestSongItem
import ru.selvavio.api.model.SongItem
import ru.selvavio.api.model.SongsResponse

object SongsApi {

    private const val SONGS_TABLE_NAME = "Song"
    private const val TABLE_TABLE = "Table"

    private const val COLUMN_ORDERS_STATES = "OrderStates"

    private const val COLUMN_NOTIFICATIONS = "Notifications"

    val COLUMN_DEVICE_ID = "DeviceId"

    private const val COLUMN_TABLE_NUM = "table_num"

    private const val COLUMN_KARAOKE_ID = "karaoke_id"
    private const val COLUMN_AUTHOR = "author"
    private const val COLUMN_TITLE = "title"
    private const val COLUMN_COMMENT = "comment"
    private const val COLUMN_TYPE = "song_type"
    private const val COLUMN_EXECUTED = "executed"

    private const val COLUMN_SORT_ORDER = "sort_order"

    /**
     * Runs one pass for each of the device's songs, so a table holding three of them is queried
     * three times. A song without a table number resolves to -1. The Int argument binds to the
     * Int? overload below, not to this one.
     */
    fun deleteTableSongs(context: Context, deviceId: String) {
        val query = ParseQuery.getQuery(context, SONGS_TABLE_NAME)
        query.whereEqualTo(COLUMN_DEVICE_ID, deviceId)
        val songs = query.find()
        for (song in songs) {
            deleteTableSongs(context, song.getInt(COLUMN_TABLE_NUM, TablesApi.UNSELECTED_TABLE_NUM))
        }
    }

    /**
     * With a table number, only rows not marked executed (executed != 1) on that table are
     * deleted. With null no filter is set, so every Song row is deleted.
     */
    fun deleteTableSongs(context: Context, tableNum: Int?) {
        val query = ParseQuery.getQuery(context, SONGS_TABLE_NAME)

        if (tableNum != null) {
            query.whereEqualTo(COLUMN_TABLE_NUM, tableNum)
            query.whereNotEqualTo(COLUMN_EXECUTED, 1)
        }

        val songs = query.find()

        for (song in songs) {
            song.delete()
        }
    }

    /**
     * Removes executed rows (value 1) on all tables, which the table-number delete leaves in
     * place.
     */
    fun deleteExecutedSongs(context: Context) {
        val query = ParseQuery.getQuery(context, SONGS_TABLE_NAME)
        query.whereEqualTo(COLUMN_EXECUTED, 1)
        val songs = query.find()

        for (song in songs) {
            song.delete()
        }
    }

    /**
     * Executed songs move too, since no executed filter is set. After the first pass a source
     * table is empty, so repeated passes for it find nothing unless it already equals newTableNum.
     */
    fun moveTableSongs(context: Context, deviceId: String, newTableNum: Int) {
        val query = ParseQuery.getQuery(context, SONGS_TABLE_NAME)
        query.whereEqualTo(COLUMN_DEVICE_ID, deviceId)
        val songs = query.find()
        for (song in songs) {
            moveTableSongs(context, song.getInt(COLUMN_TABLE_NUM, TablesApi.UNSELECTED_TABLE_NUM), newTableNum)
        }
    }

    /**
     * Each row is saved on its own, so a failure partway leaves some songs moved and the rest on
     * fromTableNum.
     */
    fun moveTableSongs(context: Context, fromTableNum: Int, newTableNum: Int) {
        val query = ParseQuery.getQuery(context, SONGS_TABLE_NAME)

        query.whereEqualTo(COLUMN_TABLE_NUM, fromTableNum)

        val songItems = query.find()

        for (item in songItems) {
            item.put(COLUMN_TABLE_NUM, newTableNum)
            item.save()
        }
    }

    /**
     * The password is chosen by the table stored for this app, not by tableNum. Because the save
     * runs inside flatMap, a failed list fetch skips both the save and the notification.
     */
    fun addSongToTable(context: Context, tableNum: Int, songItem: SongItem, comment: String = ""): Single<SongsResponse> {
        val deviceId = DeviceUtils.getDeviceId(context)
        val djPassword = if (TablesApi.isDj(context, AppPreferences.getTableNumInt(context)))
                            AppPreferences.getDjPassword(context) else null

        return SelvaVioApi.getSongsList(deviceId, tableNum.toString(), djPassword, null)
                .flatMap {
                    // Example: with 3 songs already listed, sortOrder becomes 1003; null items
                    // gives 1000. The comment comes from the argument, not from songItem.
                    val newItem = RequestSongItem().apply {
                        this.songId = songItem.songId
                        this.author = songItem.author
                        this.title = songItem.title
                        this.comment = comment
                        this.type = songItem.type
                        this.isFavorite = songItem.isFavorite
                        this.backVocal = songItem.backVocal

                        this.deviceId = DeviceUtils.getDeviceId(context)
                        this.executed = false
                        // sort order derived from the number of songs already on the table
                        sortOrder = (it.items?.size ?: 0) + 1000
                    }

                    return@flatMap SelvaVioApi.saveSongs(deviceId, tableNum.toString(), djPassword, arrayListOf(newItem).toTypedArray())

                }

                .doOnSuccess {
                    NotificationsApi.sendOnesignalNotification(context, OneSignalSegment.DJS_ONESIGNAL_SEGMENT.value, "addSongToTable")
                }
    }

    /**
     * Null author, title, comment or type become empty strings; songId is stored as given.
     */
    private fun fillParseSongItem(parseSongItem: ApiItem, songItem: SongItem): ApiItem {
        parseSongItem.put(COLUMN_KARAOKE_ID, songItem.songId)
        parseSongItem.put(COLUMN_AUTHOR, songItem.author ?: "")
        parseSongItem.put(COLUMN_TITLE, songItem.title ?: "")
        parseSongItem.put(COLUMN_COMMENT, songItem.comment ?: "")
        parseSongItem.put(COLUMN_TYPE, songItem.type ?: "")

        return parseSongItem
    }

    /**
     * Sends a single DJ notification for the whole batch, after every item is saved.
     */
    fun updateSongs(context: Context, items: ArrayList<RequestSongItem>) {
        for (songItem in items) {
            updateSong(context, songItem)
        }

        NotificationsApi.sendOnesignalNotification(context, OneSignalSegment.DJS_ONESIGNAL_SEGMENT.value, "addSongToTable")
    }

    fun updateSong(context: Context, songItem: RequestSongItem) {

        val item = ApiItem(context, SONGS_TABLE_NAME)
        item.objectId = songItem.objectId

        fillParseSongItem(item, songItem)

        item.put(COLUMN_TABLE_NUM, songItem.tableNum)
        item.put(COLUMN_EXECUTED, songItem.executed)
        item.put(COLUMN_SORT_ORDER, songItem.sortOrder)
        item.save()
    }

    fun deleteSong(context: Context, songItem: RequestSongItem) {
        val item = ApiItem(context, SONGS_TABLE_NAME)
        item.objectId = songItem.objectId
        item.delete()
    }

    fun getSongsList(context: Context, tableNum: Int): Single<SongsResponse> {
        return SelvaVioApi.getSongsList(DeviceUtils.getDeviceId(context), tableNum.toString(), null, false)
    }

    /**
     * No table filter; the stored DJ password is sent whatever the current table is.
     */
    fun getAllSongsList(context: Context): Single<SongsResponse> {
        return SelvaVioApi.getSongsList(DeviceUtils.getDeviceId(context), null, AppPreferences.getDjPassword(context), null)
    }
}
