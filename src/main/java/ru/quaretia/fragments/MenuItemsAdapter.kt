/*
 * Wraps each BarMenuItem in a MenuItemModel from MENU.factory with the shared section and basket
 * flag, then hands the models to RecyclerBindingAdapter as BR.model.
 */
package ru.quaretia.fragments

import ru.brisarex.recyclerview.RecyclerBindingAdapter
import ru.quaretia.BR
import ru.quaretia.MENU
import ru.quaretia.model.BarMenuItem
import ru.quaretia.model.SectionItem

open class MenuItemsAdapter(holderLayout: Int,
                       items : List<BarMenuItem>,
                       section: SectionItem,
                       isBasket: Boolean) :
        RecyclerBindingAdapter<MenuItemModel>(holderLayout, BR.model, items.map { MENU.factory.newInstanceMenuItemModel(it, isBasket, section) })
