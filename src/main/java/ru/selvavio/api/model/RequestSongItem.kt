/*
 * Extends SongItem with the request's device, table number, executed flag and sort order, all
 * mapped by annotated keys.
 */
package ru.selvavio.api.model

import com.google.gson.annotations.SerializedName

class RequestSongItem : SongItem {

    @SerializedName("DeviceId")
    var deviceId: String? = null
    @SerializedName("table_num")
    var tableNum: Int = 0
    @SerializedName("executed")
    var executed: Boolean = false
    @SerializedName("sort_order")
    var sortOrder: Int = 0

    constructor()

    /**
     * Delegates to the empty constructor first, so defaults apply before the three values are set;
     * deviceId stays null.
     */
    constructor(tableNum: Int, sortOrder: Int, executed: Boolean) : this() {
        this.tableNum = tableNum
        this.sortOrder = sortOrder
        this.executed = executed
    }
}
