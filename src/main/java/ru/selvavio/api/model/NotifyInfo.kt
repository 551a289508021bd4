/*
 * Serializable Gson model of one notice: a title and a text under key desc, both nullable.
 */
package ru.selvavio.api.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class NotifyInfo : Serializable {
    @Expose
    @SerializedName("title")
    var title: String? = null
    @Expose
    @SerializedName("desc")
    var desc: String? = null
}
