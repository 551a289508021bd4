/*
 * An item detail screen that keeps the shown item's basket count and favorite flag in sync with
 * the database. On creation the fragment takes the section title as its title, and each resume
 * reapplies the close icon and that title. When the bound modificator changes, the model callback
 * runs subscribe again, which drops the previous stream and combines the basket and favorite
 * lookups for the new one.
 */
package ru.selvavio.menu

import android.databinding.Observable
import android.os.Bundle
import android.support.v4.app.Fragment
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import ru.selvavio.R
import ru.quaretia.AppLog
import ru.quaretia.BR
import ru.quaretia.db.BasketItemDao
import ru.quaretia.db.FavoriteItemDao
import ru.quaretia.fragments.orders.OrderItemInfoFragment
import ru.quaretia.model.BarMenuItem

class AppOrderItemInfoFragment : OrderItemInfoFragment() {

    override fun getHomeAsUpIndicatorIconResId(): Int?{
        return R.drawable.ic_close
    }

    companion object {
        fun newInstance(item: BarMenuItem?, isBasket: Boolean?): Fragment {
            val fragment = AppOrderItemInfoFragment()
            val args = Bundle()
            // Both values are stored as Serializable, so a null item or flag is kept as null.
            args.putSerializable("ITEM_KEY", item)
            args.putSerializable("IS_BASKET_KEY", isBasket)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onResume() {
        super.onResume()
        getHomeAsUpIndicatorIconResId()?.let { setHomeAsUpIndicator(it) }
        getFragmentTitle()?.let { setTitle(it)}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFragmentTitle(mItem.sectionTitle)
    }

    override fun initItemModel() {
        super.initItemModel()
        mMenuItemModel.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // Only a modificator change restarts the database streams; other property changes
                // are ignored.
                if (propertyId == BR.modelItem){
                    subscribe()
                }
            }
        })
    }

    // The subscription of the shown modificator, disposed when another one is shown.
    private var modelDisposable: Disposable? = null

    /**
     * Basket rows are looked up by item id plus the modificator's external id, and favorites by
     * item id only.
     */
    override fun subscribe() {
        (mMenuItemModel as AppMenuItemModel).let { model ->
            val basketFlowable = BasketItemDao.getByIdFlowable(model.modelItem.id, model.modelItem.externalId)
            val favFlowable = FavoriteItemDao.getByIdFlowable(model.modelItem.id)

            modelDisposable?.dispose()
            // Only basket rows with the same chosen mods as the shown item count toward the total.
            modelDisposable =
                Flowable.combineLatest(basketFlowable, favFlowable,
                        BiFunction<List<BarMenuItem>, List<BarMenuItem>, Pair<List<BarMenuItem>, List<BarMenuItem>>> { basketItems, favoriteItems ->
                            Pair(basketItems.filter { basketItem -> basketItem.mods == model.item.mods }, favoriteItems)
                        } )
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({ pair ->
                                model.modelItem.ordersCount = pair.first.sumBy { if (it.ordersCount == 0) 1 else it.ordersCount }
                                // Any favorite row at all marks the item as a favorite.
                                model.item.favorite = pair.second.any()
                                model.refreshBindings()
                            }, {
                                AppLog.e(activity, it)
                            })
            addToDisposable(modelDisposable)
        }
    }

    override fun getViewResId(): Int {
        return R.layout.fragment_app_order_menu_item_info
    }
}
