/*
 * Room DAO for the basket table, plus a companion that wraps it for callers. Reads return
 * BarMenuItem lists as Flowable or Single streams or as plain lists. Writes convert items through
 * BasketItem.createFromItem and run inside ObservableUtils.makeObservable callables. The decrement
 * helpers load one row, lower its ordersCount, then update or delete it.
 */
package ru.quaretia.db

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Delete
import android.arch.persistence.room.Insert
import android.arch.persistence.room.Query
import android.arch.persistence.room.Update

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single

import java.util.concurrent.Callable

import ru.quaretia.MENU
import ru.quaretia.common.ObservableUtils
import ru.quaretia.model.BarMenuItem
import ru.quaretia.model.BasketItem

@Dao
interface BasketItemDao{
    @Query("SELECT * FROM basket")
    fun getAllFlowable(): Flowable<List<BarMenuItem>>

    @Query("SELECT * FROM basket")
    fun getAllSingle(): Single<List<BarMenuItem>>

    @Query("SELECT * FROM basket")
    fun getAll(): List<BarMenuItem>

    @Query("SELECT * FROM basket WHERE id = :id")
    fun getByIdFlowable(id: String): Flowable<List<BarMenuItem>>

    @Query("SELECT * FROM basket WHERE id = :id")
    fun getById(id: String): List<BarMenuItem>

    @Query("SELECT * FROM basket WHERE id = :id and externalId = :externalId")
    fun getByIdFlowable(id: String, externalId: String): Flowable<List<BarMenuItem>>

    @Query("SELECT * FROM basket WHERE id = :id and externalId = :externalId")
    fun getById(id: String, externalId: String): List<BarMenuItem>

    @Query("SELECT * FROM basket WHERE dbId = :dbId")
    fun getByDbd(dbId: Long): List<BarMenuItem>

    @Insert
    fun insert(item: BasketItem): Long

    @Insert
    fun insertAll(vararg item: BasketItem)

    @Delete
    fun delete(item: BasketItem)

    @Query("DELETE FROM basket")
    fun deleteAll()

    @Update
    fun update(item: BasketItem)

    companion object {
        // The DAO is taken from MENU.db once, when the companion is first initialised; allFlowable
        // and allSingle are also built once and shared by every caller.
        private val dao = MENU.db.basketItemDao()

        val allFlowable = dao.getAllFlowable()
        val allSingle = dao.getAllSingle()

        // A null itemId falls back to the whole basket; an itemId with a null externalId filters
        // by id alone.
        fun getByIdFlowable(itemId: String?, externalId: String?) = itemId?.let { id ->
            externalId?.let { dao.getByIdFlowable(id, it) } ?: dao.getByIdFlowable(id)
        } ?: dao.getAllFlowable()

        fun insertOneItemObservable(item: BarMenuItem): Observable<Long> {
            // Clears dbId on the caller's own item before conversion, so the inserted copy carries
            // no earlier key; ordersCount is then forced to 1.
            item.dbId = null
            return ObservableUtils.makeObservable(Callable { BasketItem.createFromItem(item).apply{ordersCount = 1}.let { dao.insert(it) } })
        }
        fun insertItemObservable(item: BarMenuItem): Observable<Long> {
            item.dbId = null
            return ObservableUtils.makeObservable(Callable { BasketItem.createFromItem(item).let { dao.insert(it) } })
        }
        fun insertAllObservable(items: List<BarMenuItem>): Observable<Unit> = ObservableUtils.makeObservable(Callable { insertAll(items) })
        fun insertAll(items: List<BarMenuItem>) {
            // Here dbId is cleared on each converted BasketItem rather than on the passed items.
            val arr = items.map { BasketItem.createFromItem(it).apply{ dbId = null } }.toTypedArray()
            dao.insertAll(*arr)
        }

        fun deleteAll() = dao.deleteAll()
        fun deleteAllObservable(): Observable<Any> = ObservableUtils.makeObservable(Callable<Any> { dao.deleteAll() })
        fun menuUpdateOrderObservable(item: BarMenuItem): Observable<Any> = ObservableUtils.makeObservable(Callable<Any> { BasketItem.createFromItem(item).let { dao.update(it) } })
        fun menuMinusOrderObservable(dbId: Long): Observable<Any> = ObservableUtils.makeObservable(Callable<Any> {
            // Uses the last row with this dbId and decrements it first, deleting at zero or below:
            // 1 becomes 0 and is removed, while 3 becomes 2 and is updated. With no row, nothing
            // changes.
            dao.getByDbd(dbId).takeIf { it.isNotEmpty() }?.last()?.let{ item ->
                item.ordersCount -= 1
                if (item.ordersCount <= 0) dao.delete(BasketItem.createFromItem(item))
                else dao.update(BasketItem.createFromItem(item))
            }
            // The let yields null for an empty result, so Unit gives the Callable a non-null value
            // to emit.
            Unit
        })
        fun menuMinusOrderObservable(item: BarMenuItem, filter: (BarMenuItem)-> Boolean = {_ -> true}): Observable<Any> = ObservableUtils.makeObservable(Callable<Any> {
            // This overload checks the count before decrementing, on the last row that passes
            // filter: a row at 1 is deleted outright, and a row at 2 is updated to 1.
            menuLoadOrders(item.id, item.externalId).filter(filter).takeIf { it.isNotEmpty() }?.last()?.let{ item ->
                if (item.ordersCount <= 1)  dao.delete(BasketItem.createFromItem(item))
                else {
                    item.ordersCount -= 1
                    dao.update(BasketItem.createFromItem(item))
                }
            }
            Unit
        })
        // Uses the same null fallbacks as getByIdFlowable but returns a plain list, which the
        // Callables above read directly.
        private fun menuLoadOrders(itemId: String? = null, externalId: String? = null) = itemId?.let { id ->
            externalId?.let{ dao.getById(id, it) } ?: dao.getById(id)
        } ?: dao.getAll()
    }

}
