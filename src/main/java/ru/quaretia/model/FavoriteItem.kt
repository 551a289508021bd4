/*
 * Favorite entry in the Room table "favorite"; createFromItem copies a menu item through a toJson
 * and fromJson round trip.
 */
package ru.quaretia.model

import android.arch.persistence.room.Entity
import ru.quaretia.common.fromJson
import ru.quaretia.common.toJson

@Entity(tableName = FavoriteItem.TABLE_NAME)
class FavoriteItem : BarMenuItem() {

    companion object {
        const val TABLE_NAME = "favorite"
        fun createFromItem(item: BarMenuItem): FavoriteItem {
            return fromJson(FavoriteItem::class.java, item.toJson())
        }
    }
}
