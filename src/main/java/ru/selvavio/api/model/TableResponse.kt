/*
 * ResultResponse holding one table number. The one-argument constructor goes through the empty
 * one, so a response can be built locally with just the number.
 */
package ru.selvavio.api.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

public class TableResponse : ResultResponse {
    @Expose
    @SerializedName("table_num")
    public var tableNum: String? = null

    constructor() : super()

    constructor(tableNum: String?) : this() {
        this.tableNum = tableNum
    }
}
