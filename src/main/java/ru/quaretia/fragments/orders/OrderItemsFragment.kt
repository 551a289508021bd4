/*
 * Shows the menu items of one section with plus and minus controls that change the basket, and
 * opens the item info screen on a tap. loadData takes the latest basket data from ApiService and
 * picks the items to show. It prefers the section's own item list. Otherwise it looks up the
 * section with the same id anywhere in the basket's section tree. The result replaces mData and
 * the adapter's models. Plus, minus and tap callbacks come from the adapter's click handler
 * binding. Basket changes run on the io scheduler, and errors are only logged.
 */
package ru.quaretia.fragments.orders

import android.os.Bundle
import android.support.v4.app.Fragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import ru.brisarex.recyclerview.RecyclerBindingAdapter
import ru.quaretia.AppLog
import ru.quaretia.BR
import ru.quaretia.MENU
import ru.quaretia.R
import ru.quaretia.common.findSectionById
import ru.quaretia.common.getChildrenRecursive
import ru.quaretia.db.BasketItemDao
import ru.quaretia.fragments.MenuItemModel
import ru.quaretia.fragments.MenuItemsFragment
import ru.quaretia.model.BarMenuItem
import ru.quaretia.model.SectionItem
import ru.quaretia.service.ApiService

open class OrderItemsFragment : MenuItemsFragment(), OrderItemClickHandler {

    companion object {
        /**
         * The section is stored only when it is non-null, so for a null section the key is absent.
         * Arguments are set on every call.
         */
        fun newInstance(parentGroup: SectionItem?): Fragment {
            val fragment = OrderItemsFragment()
            val bundle = Bundle()
            if (parentGroup != null) {
                bundle.putSerializable("SECTION_ITEM_KEY", parentGroup)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getName(): String {
        return OrderItemsFragment::class.java.name
    }

    override fun getItemResId(): Int {
        return R.layout.fragment_order_menu_items_item
    }

    override fun createAdapter(): RecyclerBindingAdapter<MenuItemModel> {
        // Models are built from mData as it is when the adapter is created. Rows bind the model to
        // BR.model and this fragment to BR.clickHandler, and a row tap is sent to onClick with the
        // row's underlying menu item.
        return RecyclerBindingAdapter<MenuItemModel>(itemResId, BR.model, mData.map { MENU.factory.newInstanceMenuItemModel(it, false) }, BR.clickHandler, this)
                .setOnItemClickListener(object : RecyclerBindingAdapter.OnItemClickListener<MenuItemModel> {
                    override fun onItemClick(position: Int, item: MenuItemModel) = onClick(item.modelItem)
                })
    }

    override fun onPlusClick(barMenuItem: BarMenuItem) {
        // The mods list comes from the fragment's own section when one is set, otherwise from the
        // menu section matching the item's sectionId. A missing section counts as zero. Example: a
        // section with 2 mods opens the info screen, and one with 0 adds the item straight to the
        // basket.
        val sectionItem = mSectionItem ?: ApiService.menuData?.findSectionById(barMenuItem.sectionId)
        val modSize = sectionItem?.mods?.size ?: 0
        if (modSize > 0) {
            val position = mData.indexOfFirst { it.id == barMenuItem.id }
            MENU.factory.startOrderItemInfoActivity(activity!!, position, mData, false)
        } else {

            // Inserts one unit of the item on the io scheduler. The success handler does nothing
            // and failures are only logged.
            addToDisposable(BasketItemDao.insertOneItemObservable(barMenuItem)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                    }, {
                        AppLog.e(null, it)
                    }))
        }
    }

    override fun onMinusClick(barMenuItem: BarMenuItem) {
        // Removes one unit of the item through the basket DAO. As with plus, success needs no UI
        // work here and errors are only logged.
        addToDisposable(BasketItemDao.menuMinusOrderObservable(barMenuItem)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({

                }, {
                    AppLog.e(null, it)
                })
        )
    }

    override fun onClick(item: BarMenuItem) {
        // The info activity receives the whole mData list plus the index of the first entry whose
        // id matches the tapped item.
        val position = mData.indexOfFirst { it.id == item.id }
        MENU.factory.startOrderItemInfoActivity(activity!!, position, mData, false)
    }

    override fun getViewResId(): Int {
        return R.layout.fragment_menu
    }

    override fun loadData(reload: Boolean?) {
        setLoading(true)

        addToDisposable(ApiService.basketDataObservable
                .map {
                    // Use the current section's own items, otherwise look the section up in the basket data
                    val sectionItem = mSectionItem
                    // Example: a section carrying 3 items shows those 3 and ignores the basket
                    // tree. A section whose items are null or empty is searched for by id through
                    // all nested basket sections, and an empty list is used when nothing matches.
                    val sectionSize = sectionItem?.items?.size ?: 0
                    if (sectionSize > 0)
                        mSectionItem?.items ?: arrayListOf()
                    else
                        it.sections?.getChildrenRecursive()?.find { section -> section.id == mSectionItem?.id }?.items ?: arrayListOf()
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Clearing before adding makes each load replace the list instead of appending
                    // to it, so repeated refreshes do not duplicate rows.
                    mData.clear()
                    mData.addAll(it?.toList() ?: listOf())
                    setLoading(false)
                    mAdapter.updateList(mData?.map { item -> MENU.factory.newInstanceMenuItemModel(item, false, mSectionItem) }?.toList() ?: listOf<MenuItemModel>())
                }, {
                    // On failure the spinner is cleared and mData keeps whatever it held before.
                    setLoading(false)
                    AppLog.e(activity, it)
                }))

    }
}
