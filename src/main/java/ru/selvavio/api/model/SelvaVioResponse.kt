/*
 * Open base Gson reply: message, lifetime and token as strings, a nested Error and a success flag;
 * any field the JSON omits stays null, so callers must check each before use.
 */
package ru.selvavio.api.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class SelvaVioResponse: Serializable {

    @SerializedName("message")
    @Expose
    var message: String? = null

    @SerializedName("lifetime")
    @Expose
    var lifetime: String? = null

    @SerializedName("token")
    @Expose
    var token: String? = null

    @SerializedName("error")
    @Expose
    var error: Error? = null

    @SerializedName("success")
    @Expose
    var success: Boolean? = null
}
