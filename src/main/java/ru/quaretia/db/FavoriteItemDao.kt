/*
 * Room DAO for the favorite table, with a companion object that toggles an item's favorite row and
 * picks between filtered and unfiltered reactive queries. The companion gets its DAO once from
 * MENU.db and reuses it for every call.
 */
package ru.quaretia.db

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Delete
import android.arch.persistence.room.Insert
import android.arch.persistence.room.Query
import android.arch.persistence.room.Update

import io.reactivex.Flowable

import ru.quaretia.MENU
import ru.quaretia.model.BarMenuItem
import ru.quaretia.model.FavoriteItem

@Dao
interface FavoriteItemDao {

    @Insert
    fun insert(item: FavoriteItem): Long

    @Update
    fun update(item: FavoriteItem)

    @Delete
    fun delete(item: FavoriteItem)

    @Query("SELECT * FROM favorite WHERE id = :id")
    fun getById(id: String): List<BarMenuItem>

    @Query("SELECT * FROM favorite WHERE id = :id")
    fun getByIdFlowable(id: String): Flowable<List<BarMenuItem>>

    @Query("SELECT * FROM favorite")
    fun getAllFlowable(): Flowable<List<BarMenuItem>>


    @Query("SELECT * FROM favorite")
    fun getAll(): List<BarMenuItem>

    @Query("DELETE FROM favorite WHERE id = :id")
    fun deleteById(id: String)


    companion object {
        private val dao = MENU.db.favoriteItemDao()

        // Returns true when the item had no favorite row and one was inserted, false when its row
        // was deleted, or the item's own favorite flag unchanged when its id is null. For example,
        // an id with an empty lookup inserts and yields true.
        fun toogleFavorite(item: BarMenuItem): Boolean? =
            item.id?.let { id ->
                    val isFavorite = dao.getById(id).firstOrNull() == null

                    if (isFavorite) {
                        dao.insert(FavoriteItem.createFromItem(item))
                    } else {
                        dao.deleteById(id)
                    }
                isFavorite
            } ?: item.favorite

            /**
             * @param itemId if null return all favorites; else uses itemId as filter
             */
        fun getByIdFlowable(itemId: String?): Flowable<List<BarMenuItem>> =
            if (itemId != null) dao.getByIdFlowable(itemId) else dao.getAllFlowable()
    }
}
