/*
 * Gson model mapping the JSON keys "0" and "1" to two nullable strings.
 */
package ru.selvavio.api.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class InvalidProductKeys {

    @SerializedName("0")
    @Expose
    var _0: String? = null
    @SerializedName("1")
    @Expose
    var _1: String? = null

}
