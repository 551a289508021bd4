/*
 * Plugs the app's own screens and model into the menu module. Each override passes its arguments
 * unchanged to the matching App class, through its newInstance or startActivity, or for the model
 * through its constructor.
 */
package ru.selvavio.menu

import android.app.Activity
import android.support.v4.app.Fragment
import ru.quaretia.Factory
import ru.quaretia.model.BarMenuItem
import ru.quaretia.model.SectionItem

/**
 * The app's screens and models for the menu module (handed to MENU.init by Core).
 */
class MenuFactory : Factory() {

    override fun startBasketActivity(activity: Activity) = AppBasketActivity.startActivity(activity)

    override fun newInstanceOrderGroupsFragment(parentGroup: SectionItem): Fragment = AppOrderGroupsFragment.newInstance(parentGroup)

    /**
     * Unlike the groups screen, this one accepts a null parent group and passes it on.
     */
    override fun newInstanceOrderItemsFragment(parentGroup: SectionItem?): Fragment = AppOrderItemsFragment.newInstance(parentGroup)

    override fun newInstanceOrderItemInfoFragment(item: BarMenuItem, isBasket: Boolean?): Fragment = AppOrderItemInfoFragment.newInstance(item, isBasket)

    override fun newInstanceBasketMenuItemsFragment(): Fragment = AppBasketMenuItemsFragment.newInstance()

    override fun newInstanceMenuItemModel(item: BarMenuItem, isBasket: Boolean, sectionItem: SectionItem?) =
            AppMenuItemModel(item, isBasket, sectionItem)
}
