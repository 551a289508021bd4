/*
 * Extends UserInfoResponse with delivery-menu figures read by Gson: bonuses for an order, a
 * minimum delivery cost, a delivery cost, a discount and a minimum cost, all nullable doubles left
 * null when the JSON lacks them.
 */
package ru.selvavio.api.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class MenuDeliveryResponse : UserInfoResponse() {

    @SerializedName("BONUSES_FOR_ORDER")
    @Expose
    var BONUSES_FOR_ORDER: Double? = null
    @SerializedName("delivery_min_cost")
    @Expose
    var delivery_min_cost: Double? = null
    @SerializedName("delivery_cost")
    @Expose
    var delivery_cost: Double? = null
    @SerializedName("discount")
    @Expose
    var discount: Double? = null
    @SerializedName("mincost")
    @Expose
    var mincost: Double? = null

}
