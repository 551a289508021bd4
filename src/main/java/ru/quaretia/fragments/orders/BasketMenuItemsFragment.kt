/*
 * Shows the basket from BasketItemDao. loadData subscribes to getMenu, which folds the DAO rows
 * into one entry per matching item, then fills mData, calls the onDataChanged and refreshInfo
 * hooks, and pushes new row models to mAdapter. Plus and minus clicks write through the DAO on the
 * io scheduler and only clear the loading state. The shown list changes only through emissions of
 * the loadData subscription. The onCreate transaction removes any child fragment tagged f1.
 */
package ru.quaretia.fragments.orders

import android.os.Bundle
import android.support.v4.app.Fragment

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import ru.brisarex.recyclerview.RecyclerBindingAdapter
import ru.quaretia.AppLog
import ru.quaretia.BR
import ru.quaretia.MENU
import ru.quaretia.R
import ru.quaretia.common.findSectionById
import ru.quaretia.db.BasketItemDao
import ru.quaretia.fragments.MenuItemModel
import ru.quaretia.fragments.MenuItemsBaseFragment
import ru.quaretia.model.BarMenuItem
import ru.quaretia.service.ApiService

open class BasketMenuItemsFragment : MenuItemsBaseFragment(), OrderItemClickHandler {

    private var mSubscriber: Disposable? = null

    override fun getName(): String
        = BasketMenuItemsFragment::class.java.name

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(false)

        // Drops a child fragment tagged f1 if one is found. The transaction is committed even when
        // it is empty.
        val fm = childFragmentManager
        val ft = fm.beginTransaction()
        val f1 = fm.findFragmentByTag("f1")
        if (f1 != null) {
            ft.remove(f1)
        }
        ft.commit()
    }

    override fun getItemResId(): Int
        = R.layout.fragment_basket_menu_item

    override fun createAdapter(): RecyclerBindingAdapter<MenuItemModel> {

        // Each row model gets the true flag and the section whose id matches the item's sectionId
        // in ApiService.menuData. The section is null when menuData is null.
        return RecyclerBindingAdapter(itemResId, BR.model, mData.map { MENU.factory.newInstanceMenuItemModel(it, true, ApiService.menuData?.findSectionById(it.sectionId)) }, BR.clickHandler, this)
                .setOnItemClickListener(object : RecyclerBindingAdapter.OnItemClickListener<MenuItemModel> {
                    // A row click hands the model's underlying BarMenuItem to onClick.
                    override fun onItemClick(position: Int, item: MenuItemModel) = onClick(item.item)
                })
                // fragment_basket_menu_item binds the row's item, not the model
                .setOnBindViewHolderListener(object : RecyclerBindingAdapter.OnBindViewHolderListener<MenuItemModel> {
                    override fun onBindViewHolder(holder: RecyclerBindingAdapter.BindingHolder, position: Int, item: MenuItemModel) {
                        holder.binding?.setVariable(BR.item, item.item)
                        holder.binding?.executePendingBindings()
                    }
                })
    }

    fun onClick(item: BarMenuItem) {
        MENU.factory.startOrderItemInfoActivity(activity!!, mData.indexOf(item), mData, true)
    }

    override fun getViewResId(): Int
        = R.layout.fragment_basket_menu_items

    override fun onPlusClick(barMenuItem: BarMenuItem) {
        // Clearing dbId changes the caller's object itself before it is inserted.
        barMenuItem.dbId = null
        addToDisposable(BasketItemDao.insertOneItemObservable(barMenuItem)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    setLoading(false)
                }, { throwable ->
                    setLoading(false)
                    AppLog.e(activity, throwable)
                }))
    }

    override fun onMinusClick(barMenuItem: BarMenuItem) {
        // The lambda compares each stored row's mods with the tapped item's mods; what the DAO
        // does with that test happens inside menuMinusOrderObservable.
        addToDisposable(BasketItemDao.menuMinusOrderObservable(barMenuItem) { DBItem -> DBItem.mods == barMenuItem.mods }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    setLoading(false)
                }, { throwable ->
                    setLoading(false)
                    AppLog.e(activity, throwable)
                }))
    }

    private fun getMenu(): Flowable<ArrayList<BarMenuItem>> {
        return BasketItemDao.allFlowable
                .map { dBItems ->
                    // Merges equal basket entries into one item with the summed orders count
                    val res = ArrayList<BarMenuItem>()
                    for (item in dBItems) {
                        // A stored count of 0 counts as 1, and this is written back onto the row
                        // object.
                        item.ordersCount = if (item.ordersCount == 0) 1 else item.ordersCount

                        var exist = false
                        for (merged in res) {
                            if (merged.id == item.id) {
                                // Rows merge only with the same id and equal mods. The externalId
                                // check depends on order: a kept row with null externalId takes
                                // later rows of any externalId, while a kept row with externalId 7
                                // takes only rows with 7. Example: rows (id 5, ext null, count 2)
                                // then (id 5, ext 7, count 0) give one entry with count 3.
                                if ((merged.externalId == null || merged.externalId != null && merged.externalId == item.externalId) && merged.mods == item.mods) {
                                    // The first kept row's object is changed in place to hold the
                                    // sum.
                                    merged.ordersCount += item.ordersCount
                                    exist = true
                                    break
                                }
                            }
                        }
                        if (!exist) {
                            res.add(item)
                        }
                    }
                    res
                }
    }

    override fun loadData(reload: Boolean?) {
        setLoading(true)
        mSubscriber = getMenu()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ barMenuItems ->
                    setLoading(false)
                    // reload!! throws if null. With false, each emission appends to what mData
                    // already holds.
                    if (reload!!) {
                        mData.clear()
                    }
                    mData.addAll(barMenuItems)
                    onDataChanged()
                    refreshInfo()
                    // The adapter gets models built from this emission's items only, not from the
                    // whole mData.
                    mAdapter.updateList(barMenuItems.map { MENU.factory.newInstanceMenuItemModel(it, true, ApiService.menuData?.findSectionById(it.sectionId)) })
                }, { throwable ->
                    setLoading(false)
                    AppLog.e(activity, throwable)
                })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends only the loadData subscription. The click writes were handed to addToDisposable.
        if (mSubscriber != null) {
            mSubscriber!!.dispose()
        }
    }

    /**
     * Empty hook for subclasses. It runs after onDataChanged on each emission.
     */
    protected open fun refreshInfo() {

    }

    open fun onDataChanged() {

    }

    companion object {

        fun newInstance(): Fragment {
            val args = Bundle()
            val fragment = BasketMenuItemsFragment()
            fragment.arguments = args
            return fragment
        }
    }

}
