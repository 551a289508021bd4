/*
 * A menu item saved as part of an order, kept in its own table and deleted along with its parent
 * OrderHistoryItem.
 */
package ru.quaretia.model

import android.arch.persistence.room.Entity
import android.arch.persistence.room.ForeignKey

import ru.quaretia.common.fromJson
import ru.quaretia.common.toJson

@Entity(tableName = OrderedItem.TABLE_NAME, foreignKeys = [ForeignKey(entity = OrderHistoryItem::class,
        parentColumns = ["dbId"],
        childColumns = ["orderHistoryItemDbId"],
        onDelete = ForeignKey.CASCADE)])
class OrderedItem : BarMenuItem() {
    var orderHistoryItemDbId: Long? = null

    companion object {
        /**
         * Copies the item's JSON-serialized fields through a round trip; orderHistoryItemDbId
         * still has to be set to link the copy to an order.
         */
        fun createFromItem(item: BarMenuItem): OrderedItem {
            val json = item.toJson()
            return fromJson(OrderedItem::class.java, json)
        }

        const val TABLE_NAME = "OrderedItem"
    }
}
