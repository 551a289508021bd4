/*
 * A node in the menu tree, where each section may hold child sections, menu items and modifier
 * groups parsed from JSON. level and titlesPath have no JSON mapping, so they keep their defaults
 * until they are set elsewhere. Equality compares the node's fields and, through list equality,
 * its whole subtree, while the ISamable methods separate identity by id from full content
 * comparison.
 */
package ru.quaretia.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

import ru.brisarex.model.ISamable

open class SectionItem() : Serializable, ISamable{

    @Expose @SerializedName("id") var id: String = ""
    @Expose @SerializedName("title") var title: String = ""
    @Expose @SerializedName("name") var name: String = ""
    @Expose @SerializedName("sort") var sort: String? = null
    /**
     * Defaults to 1 and is never read from JSON.
     */
    var level = 1
    @Expose @SerializedName("content_type") var contentType: ContentType = ContentType.CONTENT_TYPE_EMPTY
    @Expose @SerializedName("sections") var sections: ArrayList<SectionItem> = arrayListOf()
    /**
     * The JSON key for this list is images.
     */
    @Expose @SerializedName("images") var items: ArrayList<BarMenuItem> = arrayListOf()
    var titlesPath: String? = null
    @Expose @SerializedName("mods") var mods: ArrayList<ModSection> = arrayListOf()
    @Expose @SerializedName("parent_id") var parentId: String? = null
    @Expose @SerializedName("image_src") var imgSrc: String? = null


    constructor(id: String, name: String, title: String):this(){
        this.id = id
        this.title = title
        this.name = name
    }

    /**
     * Builds a title-only node around a copy of the given list, so later changes to that list
     * don't reach items.
     */
    constructor(title: String, items: List<BarMenuItem>): this() {
        this.title = title
        this.items = ArrayList(items)
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + (sort?.hashCode() ?: 0)
        result = 31 * result + level.hashCode()
        result = 31 * result + contentType.hashCode()
        result = 31 * result + (sort?.hashCode() ?: 0)
        result = 31 * result + sections.hashCode()
        result = 31 * result + items.hashCode()
        result = 31 * result + (parentId?.hashCode() ?: 0)
        result = 31 * result + (imgSrc?.hashCode() ?: 0)
        return result
    }

    /**
     * Requires exactly the same class, so a subclass instance never equals a SectionItem;
     * titlesPath and mods are not compared.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SectionItem
        if (this.id != other.id) return false
        if (this.title != other.title) return false
        if (this.name != other.name) return false
        if (this.sort != other.sort) return false
        if (this.level != other.level) return false
        if (this.contentType != other.contentType) return false
        if (this.sort != other.sort) return false
        // Recurses into every child section and item, so the cost of a comparison grows with the
        // size of the subtree.
        if (this.sections != other.sections) return false
        if (this.items != other.items) return false
        if (this.parentId != other.parentId) return false
        if (this.imgSrc != other.imgSrc) return false

        return true
    }

    /**
     * True for two objects of the same class with equal ids, whatever their other fields hold.
     */
    override fun areIdsTheSame(item: Any?): Boolean {
        if (javaClass != item?.javaClass) return false

        return this.id == (item as SectionItem).id
    }

    override fun areContentsTheSame(item: Any?): Boolean {
        if (javaClass != item?.javaClass) return false
        return this.equals(item)
    }
}
