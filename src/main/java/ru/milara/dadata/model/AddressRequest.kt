/*
 * JSON body for a suggestion request: the query text and the number of suggestions wanted, 10
 * unless changed.
 */
package ru.milara.dadata.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class AddressRequest : Serializable {
    @SerializedName("query")
    @Expose
    var query: String = ""

    @SerializedName("count")
    @Expose
    var count: Int = 10
}
