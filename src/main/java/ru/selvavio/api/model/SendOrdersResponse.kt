/*
 * Adds a status string, the created Order and a timer to the SelvaVioResponse fields.
 */
package ru.selvavio.api.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

public class SendOrdersResponse: SelvaVioResponse() {
    @Expose
    @SerializedName("status")
    public var status: String? = null

    @Expose
    @SerializedName("order")
    public var order: Order? = null
    /**
     * Starts at 3600 (60 × 60), a value kept when the response omits timer.
     */
    @Expose
    @SerializedName("timer")
    public var timer: Long? = 60L * 60
}
