/*
 * Serializable title and desc pair; it has the same shape as WorkTimeResponse but is a separate
 * final class.
 */
package ru.selvavio.api.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

public class SongResponse : Serializable {
    @Expose
    @SerializedName("title")
    public var title: String? = null
    @Expose
    @SerializedName("desc")
    public var desc: String? = null
}
