/*
 * Holds the nested warnings object of OrderResponse; both the list and its entries may be null.
 */
package ru.milara.frontpad.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Warnings {
    @SerializedName("invalid_product_keys")
    @Expose
    var invalidProductKeys: List<Int?>? = null

}
