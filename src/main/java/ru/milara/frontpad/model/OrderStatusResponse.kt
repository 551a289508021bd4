/*
 * Holds a status reply parsed by Gson into three nullable strings; a key absent from the JSON
 * leaves its property null.
 */
package ru.milara.frontpad.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class OrderStatusResponse {
    @SerializedName("status")
    @Expose
    var status: String? = null

    @SerializedName("error")
    @Expose
    var error: String? = null

    @SerializedName("result")
    @Expose
    var result: String? = null

}
