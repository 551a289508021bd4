/*
 * Inserts ordered items, either one at a time or as several at once.
 */
package ru.quaretia.db

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Insert

import ru.quaretia.model.OrderedItem

@Dao
interface OrderedItemDao {
    @Insert
    fun insert(item: OrderedItem): Long

    @Insert
    fun insertAll(vararg items: OrderedItem)
}
