/*
 * Holds the reply to an order submission as parsed by Gson; warnings is a nested Warnings object,
 * and every property stays null when its key is missing.
 */
package ru.milara.frontpad.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class OrderResponse : Serializable {
    @SerializedName("warnings")
    @Expose
    var warnings: Warnings? = null
    /**
     * timer is read as a whole number, so a fractional JSON value fails the parse.
     */
    @SerializedName("timer")
    @Expose
    var timer: Long? = null

    @SerializedName("order_id")
    @Expose
    var order_id: String? = null

    @SerializedName("order_number")
    @Expose
    var order_number: String? = null

    @SerializedName("error")
    @Expose
    var error: String? = null

    @SerializedName("result")
    @Expose
    var result: String? = null

}
