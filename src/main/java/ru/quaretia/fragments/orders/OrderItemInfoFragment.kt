/*
 * Shows one menu item for ordering and binds the model, plus this fragment as both click handlers,
 * into the layout. Plus and minus clicks on mods either write through BasketItemDao when isBasket
 * is true, or change the in-memory count that onModsAdd later stores as a new basket row with the
 * selected mods. subscribe combines the basket and favourite flows so the shown orders count and
 * favourite flag follow the database. Database work runs on the io scheduler and results arrive on
 * the main thread, and every subscription is registered with addToDisposable. mListener is set in
 * onAttach, which must happen before any path that calls close().
 */
package ru.quaretia.fragments.orders

import android.content.Context
import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.widget.SwipeRefreshLayout
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

import ru.quaretia.AppLog
import ru.quaretia.BR
import ru.quaretia.R
import ru.quaretia.common.toJsonArray
import ru.quaretia.db.BasketItemDao
import ru.quaretia.db.FavoriteItemDao
import ru.quaretia.fragments.MenuItemInfoFragment
import ru.quaretia.model.BarMenuItem
import ru.quaretia.model.BasketItem
import ru.quaretia.model.ModItem

open class OrderItemInfoFragment: MenuItemInfoFragment(), OrderItemClickHandler, OrderModsItemClickHandler {

    /**
     * lateinit, so calling close() before onAttach throws UninitializedPropertyAccessException.
     */
    private lateinit var mListener: OrderItemInfoFragmentListener

    override fun onModsPlusClick(barMenuItem: BarMenuItem) {
        // Only an explicit true takes the basket path, and any other value changes the in-memory
        // count instead.
        if (isBasket == true) {
            addToDisposable(
                BasketItemDao.insertOneItemObservable(barMenuItem)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ }) { e -> AppLog.e(activity, e) }
            )
        } else {
            // Outside the basket the count lives only in the model until onModsAdd writes it.
            mMenuItemModel.count = mMenuItemModel.count + 1
        }
    }

    override fun onModsMinusClick(barMenuItem: BarMenuItem) {
        if (isBasket == true) {
            // The count is clamped at zero and lowered before the database call so that the
            // success callback can decide whether to close. For example, 1 becomes 0 and the
            // screen closes.
            barMenuItem.ordersCount = Math.max(0, barMenuItem.ordersCount - 1)
            addToDisposable(
                BasketItemDao.menuMinusOrderObservable(barMenuItem) { dbItem -> dbItem.mods == barMenuItem.mods }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        if (barMenuItem.ordersCount <= 0) {
                            mListener.close()
                        }
                    }) { e -> AppLog.e(activity, e) }
            )
        } else {
            // Clamped at zero. A count of 1 gives 0 and closes the screen, and a count already at
            // 0 stays 0 and also closes it.
            mMenuItemModel.count = Math.max(mMenuItemModel.count - 1, 0)
            if (mMenuItemModel.count <= 0) {
                mListener.close()
            }
        }
    }

    override fun onModsAdd() {
        val item = BasketItem.createFromItem(mMenuItemModel.modelItem)

        // Flattens all mod sections into one list of mods that are checked or have a positive
        // count, then serialises it with toJsonArray. A missing section, mods list or items list
        // contributes nothing. For example, sections [A checked, B count 0] and [C count 2] give
        // [A, C].
        item.mods = (mMenuItemModel.section?.mods
            ?.fold(listOf<ModItem>()) { res, section ->
                val selectedMods = section.items?.filter { mod -> mod.checked || mod.count > 0 } ?: listOf()
                res + selectedMods
            } ?: listOf()).toJsonArray()

        // The quantity set with the mods plus and minus buttons becomes the new row's orders
        // count.
        item.ordersCount = mMenuItemModel.count
        addToDisposable(
            BasketItemDao.insertItemObservable(item)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The screen closes only after the insert succeeds, and on error it stays open
                    // and the error is logged.
                    mListener.close()
                }) { e -> AppLog.e(activity, e) }
        )
    }

    override fun getViewResId(): Int {
        return R.layout.fragment_order_menu_item_info
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // If binding yields null, root and the returned view are null too.
        val binding = DataBindingUtil.bind<ViewDataBinding>(inflater.inflate(getViewResId(), container, false))
        val root = binding?.root

        val swipeRefreshLayout: SwipeRefreshLayout? = root?.findViewById(R.id.refresh)
        // The refresh gesture is turned off, and loadData is empty here.
        swipeRefreshLayout?.isEnabled = false

        binding?.setVariable(BR.model, mMenuItemModel)
        // Registered under both handler variables, so the layout's buttons reach the overrides in
        // this class.
        binding?.setVariable(BR.clickHandler, this)
        binding?.setVariable(BR.modsClickHandler, this)

        return root
    }

    /**
     * Unlike onModsMinusClick, this passes no mods predicate and never closes the screen.
     */
    private fun minusOrder(barMenuItem: BarMenuItem) {
        addToDisposable(
            BasketItemDao.menuMinusOrderObservable(barMenuItem)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ }) { e -> AppLog.e(activity, e) }
        )
    }

    private fun plusOrder(barMenuItem: BarMenuItem) {
        addToDisposable(
            BasketItemDao.insertOneItemObservable(barMenuItem)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ }) { e -> AppLog.e(activity, e) }
        )
    }

    override fun onPlusClick(barMenuItem: BarMenuItem) {
        // This catches only exceptions thrown while building and subscribing the chain.
        // Asynchronous database errors go to the subscriber's error handler instead.
        try {
            plusOrder(barMenuItem)
        } catch (e: Throwable) {
            AppLog.e(null, e)
        }
    }

    override fun onMinusClick(barMenuItem: BarMenuItem) {
        try {
            minusOrder(barMenuItem)
        } catch (e: Throwable) {
            AppLog.e(null, e)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The context is tried first and the host activity second. Without either, the attach
        // fails with ClassCastException.
        if (context is OrderItemInfoFragmentListener) {
            mListener = context
        } else if (activity is OrderItemInfoFragmentListener) {
            mListener = activity as OrderItemInfoFragmentListener
        } else {
            throw ClassCastException(activity!!.toString() + " must implement OrderItemInfoFragmentListener")
        }
    }

    override fun subscribe() {
        val model = mMenuItemModel
        // combineLatest emits once both flows have emitted, then again on each later emission of
        // either.
        val basketItemFlow = BasketItemDao.getByIdFlowable(model.item.id, model.item.externalId)
        val favFlow = FavoriteItemDao.getByIdFlowable(model.item.id)

        addToDisposable(
            Flowable.combineLatest(basketItemFlow, favFlow, BiFunction<List<BarMenuItem>, List<BarMenuItem>, Pair<List<BarMenuItem>, List<BarMenuItem>>>  { basketItems, favoriteItems ->
                val sameModsBasketItems = basketItems.filter { item ->  item.mods == model.item.mods }
                sameModsBasketItems to favoriteItems
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ t ->
                // an item with a zero orders count still counts as one order
                model.modelItem.ordersCount = t.first.fold(0) { res, i -> res + (if (i.ordersCount == 0) 1 else i.ordersCount) }
                // Any favourite row for the id sets the flag, and refreshBindings then pushes the
                // new count and flag to the layout.
                model.item.favorite = t.second.any()
                model.refreshBindings()
            }) { e -> AppLog.e(activity, e) }
        )
    }

    override fun loadData() {
    }

    companion object {

        /**
         * isBasket is stored even when null, unlike the optional group in OrderGroupsFragment.
         */
        fun newInstance(item: BarMenuItem, isBasket: Boolean?): Fragment {
            val args = Bundle()
            args.putSerializable("ITEM_KEY", item)
            args.putSerializable("IS_BASKET_KEY", isBasket)
            val fragment = OrderItemInfoFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
