/*
 * One selectable modifier of a menu item, parsed from JSON by Gson and stored by Room in the mods
 * table. Its checked and count properties raise data-binding change events, so views and wrapper
 * models observing the item refresh whenever either is assigned.
 */
package ru.quaretia.model

import android.arch.persistence.room.Entity
import android.arch.persistence.room.Ignore
import android.databinding.BaseObservable
import android.databinding.Bindable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

import ru.quaretia.BR

@Entity(tableName = ModItem.TABLE_NAME)
class ModItem : BaseObservable(), Serializable {

    @Expose @SerializedName("group_id") var groupId: String? = null
    @Expose @SerializedName("id") var id: String? = null
    @Expose @SerializedName("title") var title: String? = null
    @Expose @SerializedName("cost") var cost: String? = null
    @Expose @SerializedName("sort") var sort: String? = null

    /**
     * Every assignment fires BR.checked, even when the new value equals the old one.
     */
    @get:Bindable
    var checked: Boolean = false
        set(checked) {
            field = checked
            notifyPropertyChanged(BR.checked)
        }

    @get:Bindable
    var count: Int = 0
        set(value) {
            field = value
            notifyPropertyChanged(BR.count)
        }

    /**
     * Recomputed from cost on each read, and skipped by Room.
     */
    @get:Ignore
    val costWithRub: CharSequence
        get() = BarMenuItem.getCostWithRub(cost)

    companion object {
        const val TABLE_NAME = "mods"
    }
}
