/*
 * A Room query result that pairs a stored order with every OrderedItem whose orderHistoryItemDbId
 * equals that order's dbId.
 */
package ru.quaretia.model

import android.arch.persistence.room.Embedded
import android.arch.persistence.room.Relation

import java.io.Serializable

class OrderWithItems : Serializable {
    @Embedded
    lateinit var order: OrderHistoryItem

    @Relation(parentColumn = "dbId", entityColumn = "orderHistoryItemDbId")
    lateinit var items: List<OrderedItem>
}
