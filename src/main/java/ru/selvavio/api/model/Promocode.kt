/*
 * Gson model of a code and of the message under key share_message; code is a plain JVM field.
 */
package ru.selvavio.api.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Promocode {
    @SerializedName("code")
    @Expose
    @JvmField
    var code: String? = null
    @SerializedName("share_message")
    @Expose
    var shareMessage: String? = null
}
