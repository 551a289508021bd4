/*
 * Shows the stored order history as a list, merging each stored order with a status fetched from
 * the server. loadData subscribes to the stored history and, on each emission, requests statuses
 * for its order ids. It writes those statuses into the orders and puts them, newest first, into
 * mData and the adapter. Tapping or long-pressing an order with no state or a final state offers
 * to repeat it into the basket or delete it; both actions run on the io scheduler.
 */
package ru.selvavio.menu

import android.content.Context
import android.content.DialogInterface
import android.os.CountDownTimer
import android.support.constraint.Group
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.View
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import ru.brisarex.dip2px
import ru.brisarex.recyclerview.RecyclerBindingAdapter
import ru.brisarex.recyclerview.VerticalSpaceItemDecoration
import ru.selvavio.App
import ru.selvavio.R
import ru.selvavio.api.SelvaVioApi
import ru.selvavio.api.model.OrdersResponse
import ru.quaretia.AppLog
import ru.quaretia.BR
import ru.quaretia.MENU
import ru.quaretia.common.ObservableUtils
import ru.quaretia.db.BasketItemDao
import ru.quaretia.db.OrderHistoryItemDao
import ru.quaretia.fragments.orders.OrdersHistoryFragment
import ru.quaretia.model.OrderWithItems
import java.util.concurrent.Callable

class AppOrdersHistoryFragment : OrdersHistoryFragment<OrderModel>(), ClickHandler {
    override fun getViewResId(): Int {
        return R.layout.fragment_orders_history
    }

    override fun getItemResId(): Int {
        return R.layout.fragment_app_orders_history_item
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the toolbar from this fragment's view is set as the support
        // action bar again, with its title and icon and no home or up button.
        restoreState()
    }

    private fun restoreState() {
        val toolbar = view?.findViewById<Toolbar>(R.id.app_toolbar)
        (activity as AppCompatActivity).setSupportActionBar(toolbar)
        setSupportActionBarText("Заказы")
        supportActionBar?.setIcon(R.drawable.ic_bar_orders_active)
        supportActionBar?.setHomeButtonEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
    }

    override fun addDecorations() {
        // Converts 4 dp to pixels and passes it as the second and fourth spacing values; the
        // decoration is added only while a context is attached.
        val padding = dip2px(4, App.instance)
        context?.let {
            mListView?.addItemDecoration(VerticalSpaceItemDecoration(0, padding, 0, padding))
        }
    }

    /**
     * Each stored order is wrapped in an OrderModel, and this fragment is bound as the
     * clickHandler variable. Both a tap and a long press open the same order menu.
     */
    override fun createAdapter(): RecyclerBindingAdapter<OrderModel> {
        return RecyclerBindingAdapter<OrderModel>(holderLayout = getItemResId(),
                variableId = BR.model,
                items = mData?.map { OrderModel(it) }
                        ?: listOf(),
                clickHandlers = mapOf(BR.clickHandler to this))
                .setOnItemClickListener(object : RecyclerBindingAdapter.OnItemClickListener<OrderModel> {
                    override fun onItemClick(position: Int, item: OrderModel) {
                        showOrderMenu(item)
                    }
                }).setItemLongClickListener(object : RecyclerBindingAdapter.OnItemLongClickListener<OrderModel> {
                    override fun onItemLongClick(position: Int, item: OrderModel): Boolean {
                        showOrderMenu(item)
                        // Returning true consumes the long press, so it does not also count as a
                        // tap.
                        return true
                    }
                }).setOnBindViewHolderListener(object : RecyclerBindingAdapter.OnBindViewHolderListener<OrderModel> {
                    override fun onBindViewHolder(holder: RecyclerBindingAdapter.BindingHolder, position: Int, item: OrderModel) {
                        // Holders are reused, so the timer left by a previous item is cancelled
                        // before a new one may start.
                        holder.timer?.cancel()
                        if (item.orderWithItems.order.showTimer == true) {
                            // The duration is dateTime plus timer seconds in milliseconds, with 0
                            // for either missing value. For example, with dateTime null and timer
                            // 30 it runs 30000 ms and ticks 30 times.
                            val timer = object : CountDownTimer((item.orderWithItems.order.dateTime
                                    ?: 0) + (item.orderWithItems.order.timer
                                    ?: 0) * 1000, 1000) {
                                override fun onFinish() {

                                }

                                override fun onTick(millisUntilFinished: Long) {
                                    // Each tick re-notifies the state property so the bound state
                                    // view refreshes once a second.
                                    item.notifyPropertyChanged(BR.state)
                                }
                            }
                            holder.timer = timer.start()
                        }
                    }

                })
    }

    private fun showOrderMenu(item: OrderModel) {
        // The menu is offered only for orders without a state or in a final state
        if (!(item.getState() == null || item.getState().toString() == "" || item.getState().toString() == "Отклонен" || item.getState().toString() == "Выполнен"))
            return
        context?.let {
            val items = listOf("Повторить", "Удалить")
            AlertDialog.Builder(it)
                    .setItems(items.toTypedArray(), DialogInterface.OnClickListener { dialog, which ->
                        dialog.dismiss()
                        // The index follows the items list: 0 repeats the order, 1 deletes it.
                        when (which) {
                            0 -> onReplyClick(item)
                            1 -> onDeleteClick(item)
                        }
                    })
                    .show()
        }
    }

    override fun loadData(reload: Boolean?) {
        addToDisposable(OrderHistoryItemDao.allOrdersWithItemsFlowable
                .toObservable()
                .switchMap {

                    // Orders not yet sent have a null id, which is filtered out before the
                    // request.
                    val ids = it.map {
                        it.order.id
                    }

                    // Statuses are requested only for the non-null ids of this emission. Because
                    // of switchMap, a new emission of the history drops the earlier combination.
                    Observable.combineLatest<List<OrderWithItems>,
                            OrdersResponse,
                            Pair<List<OrderWithItems>, OrdersResponse>>(Observable.just(it),
                            SelvaVioApi.getOrdersStatuses(ids.filterNotNull().toTypedArray()).toObservable(), BiFunction { basketOrders, webOrders -> Pair(basketOrders, webOrders) })
                }
                .map {

                    // An order whose id is not in the response, or whose response has no items,
                    // gets a null state.
                    it.first.forEach { order: OrderWithItems ->
                        order.order.state = it.second.items?.firstOrNull { orderItem ->
                            orderItem.id == order.order.id
                        }?.status
                    }

                    return@map it.first
                }
                .subscribeOn(Schedulers.io())
                // After subscribeOn, so it runs on the subscribing (main) thread.
                .doOnSubscribe {
                    view!!.findViewById<Group>(R.id.empty_group)?.visibility = View.GONE
                    setLoading(true)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    setLoading(false)
                    // Without reload the new emission is appended to the current data rather than
                    // replacing it.
                    if (reload == true)
                        mData?.clear()
                    mData?.addAll(it.sortedByDescending { it.order.dateTime })
                    // The empty-state group is shown only when no orders remain after the merge.
                    view!!.findViewById<Group>(R.id.empty_group)?.visibility = if ((mData?.size
                                    ?: 0) == 0)
                        View.VISIBLE
                    else
                        View.GONE

                    // The adapter gets fresh OrderModel wrappers each time, not the ones it
                    // already holds.
                    mAdapter?.updateList(mData?.map { OrderModel(it) } ?: listOf())
                }, {
                    setLoading(false)
                    AppLog.e(activity, it)
                }))
    }

    override fun onReplyClick(model: OrderModel) {
        setLoading(true)
        // The basket is emptied before the insert, so it then holds only this order's items.
        addToDisposable(ObservableUtils.makeObservable(Callable<Unit> { BasketItemDao.deleteAll()
            BasketItemDao.insertAll(model.orderWithItems.items) })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    setLoading(false)
                    // The basket screen opens only after both database writes succeed; on error
                    // the loader is hidden and the error logged.
                    MENU.factory.startBasketActivity(activity!!)
                }, {
                    setLoading(false)
                    AppLog.e(activity, it)
                }))
    }

    override fun onDeleteClick(model: OrderModel) {
        setLoading(true)
        // On success the callback does nothing here; only an error hides the loader and logs the
        // error.
        addToDisposable(OrderHistoryItemDao.deleteObservable(model.orderWithItems.order)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { }, Consumer {
                    setLoading(false)
                    AppLog.e(activity, it)
                }))
    }
}
