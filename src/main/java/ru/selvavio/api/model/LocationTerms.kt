/*
 * Gson model of delivery terms: a delivery cost, an info text and a free-delivery amount, each
 * null when the JSON omits it.
 */
package ru.selvavio.api.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class LocationTerms : Serializable {

    @SerializedName("deliveryCost")
    @Expose
    var deliveryCost: Double? = null
    @SerializedName("deliveryInfo")
    @Expose
    var deliveryInfo: String? = null
    @SerializedName("deliveryFree")
    @Expose
    var deliveryFree: Double? = null

}
