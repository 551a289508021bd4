/*
 * Builds a Fragment whose arguments Bundle carries the menu items, a start index, a basket flag
 * and a title. The items are wrapped in DataContainer so they fit putSerializable. The class adds
 * nothing else to Fragment.
 */
package ru.quaretia

import android.os.Bundle
import android.support.v4.app.Fragment

import ru.quaretia.model.BarMenuItem
import ru.quaretia.model.DataContainer

class MenuItemInfosHolder : Fragment(){
    companion object {
        const protected val ITEMS_KEY = "ITEMS_KEY"
        const protected val INDEX_KEY = "INDEX_KEY"
        const protected val IS_BASKET_KEY = "IS_BASKET_KEY"

        fun newInstance(title: String, startIndex: Int, items: List<BarMenuItem>, isBasket: Boolean): Fragment {
            return Bundle().apply {
                putSerializable(ITEMS_KEY, DataContainer(items))
                putInt(INDEX_KEY, startIndex)
                putBoolean(IS_BASKET_KEY, isBasket)
                // The title goes under a literal key that has no constant in the companion.
                putString("TITLE_KEY", title)
            }.let { args ->
                MenuItemInfosHolder().apply { arguments = args }
            }
        }
    }
}
