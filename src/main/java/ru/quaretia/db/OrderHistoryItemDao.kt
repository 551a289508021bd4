/*
 * Stores and streams order history. An order is inserted first so that its generated row id can be
 * written into each of its ordered items before they are inserted, which links them together. The
 * reads and deletes come both as Room Flowables and as Observables built by
 * ObservableUtils.makeObservable.
 */
package ru.quaretia.db

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Delete
import android.arch.persistence.room.Insert
import android.arch.persistence.room.Query
import android.arch.persistence.room.Transaction

import io.reactivex.Flowable
import io.reactivex.Observable

import java.util.concurrent.Callable

import ru.quaretia.MENU
import ru.quaretia.common.ObservableUtils
import ru.quaretia.model.OrderHistoryItem
import ru.quaretia.model.OrderWithItems

@Dao
interface OrderHistoryItemDao {

    @Insert
    fun insert(item: OrderHistoryItem): Long

    @Delete
    fun delete(item: OrderHistoryItem)

    @Query("SELECT * FROM OrdersHistory")
    fun getAllFlowable(): Flowable<List<OrderHistoryItem>>

    @Query("SELECT * FROM OrdersHistory")
    @Transaction
    fun loadOrdersWithItems(): Flowable<List<OrderWithItems>>

    @Query("DELETE FROM OrdersHistory")
    fun deleteAll()


    companion object {
        private val dao = MENU.db.orderHistoryItemDao()
        // Built once, when the companion is first used; Room's Flowable emits again after each
        // change to the tables it reads.
        val allOrdersWithItemsFlowable: Flowable<List<OrderWithItems>> = dao.loadOrdersWithItems()

        // The order row must be inserted before its items, because each item takes that insert's
        // returned id as orderHistoryItemDbId.
        fun insertOrderWithItems(item: OrderWithItems): Observable<Unit> = ObservableUtils.makeObservable(Callable<Unit> {
            val id = dao.insert(item.order)

            item.items.forEach {
                it.orderHistoryItemDbId = id
                MENU.db.orderedItemDao().insert(it)
            }
        })

        fun deleteAllObservable(): Observable<Any> = ObservableUtils.makeObservable(Callable<Any> {
            dao.deleteAll()
        })


        fun deleteObservable(item: OrderHistoryItem): Observable<Any> = ObservableUtils.makeObservable(Callable<Any> {
            dao.delete(item)
        })


        fun deleteAll() {
            dao.deleteAll()
        }
    }
}
