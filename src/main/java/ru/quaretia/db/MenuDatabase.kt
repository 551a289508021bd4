/*
 * Room database holding basket, favorite, ordered and order-history entities, with
 * ImgPreviewConverter applied to its columns. Each abstract accessor is implemented by Room and
 * hands out that entity's DAO.
 */
package ru.quaretia.db

import android.arch.persistence.room.Database
import android.arch.persistence.room.RoomDatabase
import android.arch.persistence.room.TypeConverters

import ru.quaretia.db.converters.ImgPreviewConverter
import ru.quaretia.model.BasketItem
import ru.quaretia.model.FavoriteItem
import ru.quaretia.model.OrderHistoryItem
import ru.quaretia.model.OrderedItem

/**
 * Room requires this version to be raised whenever the entity schemas change.
 */
@Database(entities = arrayOf(BasketItem::class, FavoriteItem::class, OrderedItem::class, OrderHistoryItem::class), version = 19)
@TypeConverters(ImgPreviewConverter::class)
abstract class MenuDatabase : RoomDatabase() {
    abstract fun basketItemDao(): BasketItemDao
    abstract fun favoriteItemDao(): FavoriteItemDao
    abstract fun orderedItemDao(): OrderedItemDao
    abstract fun orderHistoryItemDao(): OrderHistoryItemDao
}
