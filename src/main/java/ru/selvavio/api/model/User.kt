/*
 * Gson model of a user, read from keys name, phone, device_id, promocode and bonuses; a missing
 * key leaves its value null. Name, phone and deviceId are ordinary properties.
 */
package ru.selvavio.api.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class User {
    @SerializedName("name")
    @Expose
    var name: String? = null
    @SerializedName("phone")
    @Expose
    var phone: String? = null
    @SerializedName("device_id")
    @Expose
    var deviceId: String? = null
    /**
     * Fields, since the data binding reads user.promocode and user.bonuses directly.
     */
    @SerializedName("promocode")
    @Expose
    @JvmField
    var promocode: Promocode? = null
    @SerializedName("bonuses")
    @Expose
    @JvmField
    var bonuses: Bonuses? = null
}
