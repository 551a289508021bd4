/*
 * A group of modifiers from the menu JSON, holding its ModItem list, a type string and an optional
 * limit written as numeric text.
 */
package ru.quaretia.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ModSection : Serializable {

    @Expose @SerializedName("category_id") var categoryId: String? = null
    @Expose @SerializedName("id") var id: String? = null
    @Expose @SerializedName("items") var items: List<ModItem>? = null
    @Expose @SerializedName("max_multiple") var maxMultiple: String? = null
    @Expose @SerializedName("parent_id") var parentId: String? = null
    @Expose @SerializedName("sort") var sort: String? = null
    @Expose @SerializedName("title") var title: String? = null
    @Expose @SerializedName("type") var type: String? = null

    /**
     * False when items is null or when no item in it is checked.
     */
    val isAnyChecked get() = items?.any { it.checked } ?: false

    /**
     * True if any given item's groupId equals this section's id; a null id matches items whose
     * groupId is also null.
     */
    fun hasAny(modItems: Array<ModItem>) :Boolean {
        return modItems.any { it.groupId == id }
    }

    companion object {
        const val TYPE_SINGLE = "single"
        const val TYPE_MULTIPLE = "multiple"
        const val TYPE_DEFAULT = "default"
    }
}
