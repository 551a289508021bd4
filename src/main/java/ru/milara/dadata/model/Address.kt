/*
 * Gson model for the city and street parts of a suggestion's data object; either may be null.
 */
package ru.milara.dadata.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Address {

    @SerializedName("city")
    @Expose
    var city: String? = null

    @SerializedName("street")
    @Expose
    var street: String? = null
}
