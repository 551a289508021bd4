/*
 * Gson model of an API error from error_msg and error_code; the one-argument constructor fills
 * only the message.
 */
package ru.selvavio.api.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Error() {
    @SerializedName("error_msg")
    @Expose
    var message: String? = null
    @SerializedName("error_code")
    @Expose
    var errorCode: String? = null

    constructor(msg: String?): this() {
        message = msg
    }

}
