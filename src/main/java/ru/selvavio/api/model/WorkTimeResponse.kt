/*
 * Open, Serializable title and desc pair read via Gson, so subclasses can extend the same payload.
 */
package ru.selvavio.api.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

public open class WorkTimeResponse : Serializable {
    @Expose
    @SerializedName("title")
    public var title: String? = null
    @Expose
    @SerializedName("desc")
    public var desc: String? = null
}
