/*
 * Serializable holder for one string read from and written to share_text.
 */
package ru.selvavio.api.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ShareResponse : Serializable {
    @SerializedName("share_text")
    @Expose
    public var share_text: String? = null
}
