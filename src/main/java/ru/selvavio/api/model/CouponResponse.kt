/*
 * Gson model of a coupon reply: a discount number and text, each null when absent.
 */
package ru.selvavio.api.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class CouponResponse: Serializable {
    @SerializedName("discount")
    @Expose
    var discount: Double? = null
    @SerializedName("text")
    @Expose
    var text: String? = null

}
