/*
 * Gson model of an auth reply with a title and description, each null when absent.
 */
package ru.selvavio.api.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class AuthResponse: Serializable {
    @SerializedName("desc")
    @Expose
    var desc: String? = null
    @SerializedName("title")
    @Expose
    var title: String? = null
}
