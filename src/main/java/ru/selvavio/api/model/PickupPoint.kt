/*
 * Serializable id and name pair that Gson reads by its annotated keys.
 */
package ru.selvavio.api.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class PickupPoint : Serializable {

    @Expose
    @SerializedName("id")
    var id: String? = null

    @Expose
    @SerializedName("name")
    var name: String? = null

    /**
     * Returns the name, or an empty string when it is null, so display code never shows "null".
     */
    override fun toString(): String {
        return if (name != null) {
            name!!
        } else {
            ""
        }
    }
}
