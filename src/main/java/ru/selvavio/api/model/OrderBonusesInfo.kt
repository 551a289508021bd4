/*
 * Serializable Gson holder for one nullable number read from max_percents.
 */
package ru.selvavio.api.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class OrderBonusesInfo : Serializable {
    @Expose
    @SerializedName("max_percents")
    public var maxPercents : Double? = null
}
