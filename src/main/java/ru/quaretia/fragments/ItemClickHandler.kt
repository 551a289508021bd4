/*
 * Callback for a click on a menu item's favorite control.
 */
package ru.quaretia.fragments

import ru.quaretia.model.BarMenuItem

interface ItemClickHandler {
    fun onFavoriteClick(barMenuItem: BarMenuItem)
}
