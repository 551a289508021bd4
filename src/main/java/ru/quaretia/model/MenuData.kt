/*
 * Root of the menu JSON: the list of sections and a version number, both null until parsed.
 */
package ru.quaretia.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class MenuData : Serializable {

    @field:Expose
    @field:SerializedName("sections")
    var sections: List<SectionItem>? = null
    @field:Expose
    @field:SerializedName("ver")
    var ver: Int? = null
}
