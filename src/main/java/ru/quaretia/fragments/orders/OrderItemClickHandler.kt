/*
 * Extends ItemClickHandler with plus and minus callbacks, each given the clicked BarMenuItem.
 */
package ru.quaretia.fragments.orders

import ru.quaretia.fragments.ItemClickHandler
import ru.quaretia.model.BarMenuItem

interface OrderItemClickHandler : ItemClickHandler {
    fun onPlusClick(barMenuItem: BarMenuItem)
    fun onMinusClick(barMenuItem: BarMenuItem)
}
