package ru.quaretia

import android.app.Activity
import android.support.v4.app.Fragment
import ru.quaretia.common.findSectionById
import ru.quaretia.fragments.MenuGroupsFragment
import ru.quaretia.fragments.MenuItemInfoFragment
import ru.quaretia.fragments.MenuItemModel
import ru.quaretia.fragments.MenuItemsFragment
import ru.quaretia.fragments.gallery.GalleryGroupsFragment
import ru.quaretia.fragments.gallery.GalleryItemsFragment
import ru.quaretia.fragments.orders.BasketMenuItemsFragment
import ru.quaretia.fragments.orders.BasketOptionsItemFragment
import ru.quaretia.fragments.orders.OrderGroupsFragment
import ru.quaretia.fragments.orders.OrderItemInfoFragment
import ru.quaretia.fragments.orders.OrderItemsFragment
import ru.quaretia.model.BarMenuItem
import ru.quaretia.model.SectionItem
import ru.quaretia.service.ApiService

/**
 * Passed to MENU.init, so an app can supply a subclass to replace screens or fragments. Only
 * members marked open can be overridden; the rest always use the defaults here. If no section is
 * passed, newInstanceMenuItemModel looks it up in ApiService.menuData and gets null when that data
 * is not loaded.
 */
open class Factory {

    /**
     * Start [BasketActivity] creation
     *
     * @param activity - current activity
     */
    open fun startBasketActivity(activity: Activity) = BasketActivity.startActivity(activity)

    /**
     * Start [GalleryGroupsActivity] creation
     *
     * @param activity - current activity
     * @param sectionItem - parent [SectionItem] model for which searching children
     */
    fun startGalleryGroupsActivity(activity: Activity, sectionItem: SectionItem) =
            GalleryGroupsActivity.startActivity(activity, sectionItem)

    /**
     * Start [GalleryItemsActivity] creation
     *
     * @param activity - current activity
     * @param sectionItem - parent [SectionItem] model for which searching children
     */
    fun startGalleryItemsActivity(activity: Activity, sectionItem: SectionItem) =
            GalleryItemsActivity.startActivity(activity, sectionItem)

    /**
     * Does nothing
     *
     * @param activity - current activity

     */
    fun startOrderActivity(activity: Activity) {}

    /**
     * Start [OrderGroupsActivity] creation
     *
     * @param activity - current activity

     */

    fun startOrderGroupsActivity(activity: Activity, sectionItem: SectionItem) =
            OrderGroupsActivity.startActivity(activity, sectionItem)

    /**
     * Start [OrderItemInfoActivity] creation
     *
     * @param activity - current activity

     */

    fun startOrderItemInfoActivity(activity: Activity, startIndex: Int, items: List<BarMenuItem>, isBasket: Boolean?) =
            OrderItemInfoActivity.startActivity(activity, startIndex, items, isBasket)

    /**
     * Start [OrderItemsActivity] creation
     *
     * @param activity - current activity

     */

    fun startOrderItemsActivity(activity: Activity, sectionItem: SectionItem) =
            OrderItemsActivity.startActivity(activity, sectionItem)

    /**
     * Start [MenuItemsActivity] creation
     *
     * @param activity - current activity

     */
    fun startMenuItemsActivity(activity: Activity, sectionItem: SectionItem) =
            MenuItemsActivity.startActivity(activity, sectionItem)


    /**
     * Start [MenuItemInfoActivity] creation
     *
     * @param activity - current activity

     */

    fun startMenuItemInfoActivity(activity: Activity, title: String, startIndex: Int, items: List<BarMenuItem>, isBasket: Boolean?) =
            MenuItemInfoActivity.startActivity(activity, title, startIndex, items, isBasket)



    /**
     * Create OrderGroupsFragment fragment instance to override in extending classes with custom fragment
     *
     * @param parentGroup - parent [SectionItem] model for which searching children
     *
     * @return Fragment
     */
    open fun newInstanceOrderGroupsFragment(parentGroup: SectionItem): Fragment = OrderGroupsFragment.newInstance(parentGroup)

    /**
     * CreateOrderItemsFragment fragment instance to override in extending classes with custom fragment
     *
     * @param parentGroup - parent [SectionItem] model for which searching children
     *
     * @return Fragment
     */
    open fun newInstanceOrderItemsFragment(parentGroup: SectionItem?): Fragment = OrderItemsFragment.newInstance(parentGroup)

    /**
     * Create OrderItemInfoFragment fragment instance to override in extending classes with custom fragment
     *
     * @param item - [BarMenuItem] model to show
     *
     * @return Fragment
     */
    open fun newInstanceOrderItemInfoFragment(item: BarMenuItem, isBasket: Boolean?): Fragment = OrderItemInfoFragment.newInstance(item, isBasket)

    /**
     * Create MenuItemInfoFragment fragment instance
     *
     * @param item - [BarMenuItem] model to show
     *
     * @return Fragment
     */
    fun newInstanceMenuItemInfoFragment(item: BarMenuItem, isBasket: Boolean?): Fragment = MenuItemInfoFragment.newInstance(item, isBasket)



    /**
     * Create BasketOptionsItemFragment fragment instance to override in extending classes with custom fragment
     *
     * @return Fragment
     */
    open fun newInstanceBasketOptionsItemFragment(): Fragment = BasketOptionsItemFragment.newInstance()

    /**
     * Create BasketMenuItemsFragment fragment instance to override in extending classes with custom fragment
     *
     * @return Fragment
     */
    open fun newInstanceBasketMenuItemsFragment(): Fragment = BasketMenuItemsFragment.newInstance()

    /**
     * Create MenuItemsFragment fragment instance
     *
     * @param sectionItem - parent [SectionItem] model
     * @return Fragment
     */
    fun newInstanceMenuItemsFragment(sectionItem: SectionItem): Fragment = MenuItemsFragment.newInstance(sectionItem)

    /**
     * Create GalleryItemsFragment fragment instance
     *
     * @param sectionItem - parent [SectionItem] model
     * @return Fragment
     */
    fun newInstanceGalleryItemsFragment(sectionItem: SectionItem): Fragment = GalleryItemsFragment.newInstance(sectionItem)

    /**
     * Create GalleryGroupsFragment fragment instance
     *
     * @param sectionItem - parent [SectionItem] model
     * @return Fragment
     */
    fun newInstanceGalleryGroupsFragment(sectionItem: SectionItem): Fragment = GalleryGroupsFragment.newInstance(sectionItem)

    /**
     * Create MenuGroupsFragment fragment instance
     *
     * @param parentGroup - parent [SectionItem] model
     * @return Fragment
     */
    fun newInstanceMenuGroupsFragment(parentGroup: SectionItem): Fragment = MenuGroupsFragment.newInstance(parentGroup)



    /**
     * MenuItemModel factory
     */
    open fun newInstanceMenuItemModel(
            item: BarMenuItem,
            isBasket: Boolean,
            sectionItem: SectionItem? = ApiService.menuData?.findSectionById(item.sectionId)
    ) = MenuItemModel(item, isBasket, sectionItem)
}
