/*
 * ApiItem subclass for a table, holding its number and device id as strings.
 */
package ru.selvavio.api.model

import com.google.gson.annotations.SerializedName

public class TableItem : ApiItem() {
    /**
     * Runs on every construction, so each TableItem carries className "Table".
     */
    init {
        className = "Table"
    }

    @SerializedName("table_num")
    public var tableNum: String? = null
    @SerializedName("DeviceId")
    public var deviceId: String? = null
}
