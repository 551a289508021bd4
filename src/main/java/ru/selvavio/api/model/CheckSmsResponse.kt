/*
 * Gson model adding a nullable user, read from key user, to SelvaVioResponse.
 */
package ru.selvavio.api.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CheckSmsResponse : SelvaVioResponse() {
    @Expose
    @SerializedName("user")
    var user: User? = null
}
