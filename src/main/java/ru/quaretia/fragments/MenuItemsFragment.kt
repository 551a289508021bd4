/*
 * Shows the menu items of one section as a list: the section comes from saved state or fragment
 * arguments in onCreate, and it must be set before getItemResId, createAdapter or onClick run,
 * since they force-unwrap it. loadData reads ApiService.basketDataObservable and maps it to the
 * section's own items, or to the items of the same-id section found in the full menu tree. The
 * mapping runs on an io thread and the result arrives on the main thread, where it replaces mData
 * and is wrapped into models for mAdapter. A tap opens the detail activity with the item's index
 * in mData and the whole list.
 */
package ru.quaretia.fragments

import android.os.Bundle
import android.support.v4.app.Fragment
import android.text.TextUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

import ru.brisarex.recyclerview.RecyclerBindingAdapter
import ru.quaretia.AppLog
import ru.quaretia.MENU
import ru.quaretia.R
import ru.quaretia.common.getChildrenRecursive
import ru.quaretia.model.BarMenuItem
import ru.quaretia.model.ContentType
import ru.quaretia.model.MenuData
import ru.quaretia.model.SectionItem
import ru.quaretia.service.ApiService

open class MenuItemsFragment : MenuItemsBaseFragment() {
    override fun setFragmentTitle(title: String?) {
        fragmentTitle = title
    }

    /**
     * Without a section the app name is shown; with one, its title, or an empty string when that
     * title is null.
     */
    override fun getFragmentTitle(): String? {
        return if (mSectionItem == null) {
            getString(R.string.app_name)
        } else mSectionItem?.title ?: ""
    }

    /**
     * Section whose items are listed; stays null when neither saved state nor arguments carry it.
     */
    protected var mSectionItem: SectionItem? = null

    private var fragmentTitle: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state takes precedence: when a saved bundle exists but lacks the key, arguments
        // are not consulted and the section stays null.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(SECTION_ITEM_KEY)) {
                mSectionItem =
                        savedInstanceState.getSerializable(SECTION_ITEM_KEY) as SectionItem?
            }
        } else if (arguments != null && arguments!!.containsKey(SECTION_ITEM_KEY)) {
            mSectionItem = arguments!!.getSerializable(SECTION_ITEM_KEY) as SectionItem?
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // A null section is not written, which leads to the null case handled in onCreate after
        // recreation.
        if (mSectionItem != null) {
            outState.putSerializable(SECTION_ITEM_KEY, mSectionItem)
        }
    }

    override fun getName(): String
        = MenuItemsFragment::class.java.name

    override fun getItemResId(): Int {
            // Image sections get the gallery row layout; every other content type gets the plain
            // menu row.
            val contentType = mSectionItem!!.contentType
            return if (ContentType.CONTENT_TYPE_IMAGES === contentType) R.layout.fragment_gallery_items_item else R.layout.fragment_menu_items_item
    }

    override fun createAdapter(): RecyclerBindingAdapter<MenuItemModel> {
        // The adapter starts empty and is filled by loadData.
        return MenuItemsAdapter(itemResId, emptyList(), mSectionItem!!, false)
            .setOnItemClickListener(object :
                RecyclerBindingAdapter.OnItemClickListener<MenuItemModel> {
                override fun onItemClick(position: Int, item: MenuItemModel) {
                    onClick(item.item)
                }
            })
    }

    open fun onClick(item: BarMenuItem) {
        // For example, titlesPath "Drinks" and title "Tea" give "Drinks/Tea"; an empty path leaves
        // just "Tea".
        var title: String = mSectionItem!!.title
        if (!TextUtils.isEmpty(mSectionItem!!.titlesPath)) {
            title = mSectionItem!!.titlesPath + "/" + title
        }
        // indexOf returns the first equal element's index, or -1 if the item is no longer in
        // mData.
        MENU.factory.startMenuItemInfoActivity(activity!!, title, mData.indexOf(item), mData, false)
    }

    override fun getViewResId(): Int
        = R.layout.fragment_menu

    override fun loadData(reload: Boolean?) {
        setLoading(true)
        addToDisposable(
            ApiService.basketDataObservable
                .map(object : Function<MenuData, ArrayList<BarMenuItem>> {
                    override fun apply(menuData: MenuData): ArrayList<BarMenuItem>? {
                        // A missing section and a null item list both count as zero, which sends
                        // the lookup to the full menu tree.
                        val itemsCount =
                            if (mSectionItem == null) 0 else if (mSectionItem!!.items == null) 0 else mSectionItem!!.items!!.size
                        if (itemsCount > 0) {
                            return mSectionItem?.items
                        } else {
                            // Section has no items of its own: look it up by id in the full menu tree
                            val categories: List<SectionItem>? = menuData.sections
                            if (categories != null) {
                                val all = categories.getChildrenRecursive()
                                if (all != null) {
                                    val category: SectionItem? =
                                        all.firstOrNull { sectionItem -> sectionItem.id == mSectionItem?.id }
                                    if (category != null) {
                                        if (category.items != null) {
                                            return category.items
                                        }
                                    }
                                }
                            }
                        }
                        // Any miss (no sections, no id match, or a match without items) yields an
                        // empty list, so the subscriber clears the screen.
                        return ArrayList()
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<ArrayList<BarMenuItem>?> {
                    override fun accept(menuItems: ArrayList<BarMenuItem>?) {
                        // mData is replaced before the adapter update, so the indexes used in
                        // onClick line up with the displayed rows.
                        mData.clear()
                        mData.addAll(menuItems?.toList() ?: emptyList())
                        setLoading(false)
                        mAdapter
                            .updateList(menuItems?.toList()?.map {
                            MENU.factory.newInstanceMenuItemModel(it, false, mSectionItem!!)
                            } ?: emptyList<MenuItemModel>())
                    }
                }, object : Consumer<Throwable?> {
                    override fun accept(throwable: Throwable?) {
                        setLoading(false)
                        // A failure only ends loading and logs; the list already shown is left
                        // unchanged.
                        AppLog.e(activity, throwable!!)
                    }
                })
        )
    }

    companion object {
        const val SECTION_ITEM_KEY = "SECTION_ITEM_KEY"

        /**
         * The section travels in the arguments bundle, which onCreate reads when there is no saved
         * state.
         */
        fun newInstance(parentGroup: SectionItem): Fragment {
            val fragment = MenuItemsFragment()
            val bundle = Bundle()
            bundle.putSerializable(SECTION_ITEM_KEY, parentGroup)
            fragment.arguments = bundle
            return fragment
        }
    }
}
