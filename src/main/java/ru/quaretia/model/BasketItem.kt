/*
 * Basket entry in the Room table "basket"; createFromItem copies a menu item by turning it into
 * JSON and back.
 */
package ru.quaretia.model

import android.arch.persistence.room.Entity
import ru.quaretia.common.fromJson
import ru.quaretia.common.toJson

@Entity(tableName = BasketItem.TABLE_NAME)
open class BasketItem : BarMenuItem() {

    companion object {
        const val TABLE_NAME = "basket"
        fun createFromItem(item: BarMenuItem): BasketItem {
            return fromJson(BasketItem::class.java, item.toJson())
        }
    }
}
