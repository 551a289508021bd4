/*
 * Gson model holding a bonus balance as the raw JSON string.
 */
package ru.selvavio.api.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Bonuses {
    @SerializedName("balance")
    @Expose
    var balance: String? = null

}
