package ru.selvavio.api.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Location : Serializable {
    @Expose
    @SerializedName("id")
    var id: String? = null
    @Expose
    @SerializedName("name")
    var name: String? = null
    @Expose
    @SerializedName("terms")
    var terms: LocationTerms? = null

    /**
     * The spinner shows this text; a missing name shows blank.
     */
    override fun toString() = name ?: ""
}
