/*
 * Holds one image path, read from the JSON key "path"; the path may be null.
 */
package ru.quaretia.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ImgPreview @JvmOverloads constructor(
        @field:Expose
        @field:SerializedName("path")
        var path: String? = null
) : Serializable
