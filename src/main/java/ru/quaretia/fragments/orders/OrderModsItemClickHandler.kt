/*
 * Extends ItemClickHandler with plus and minus callbacks for a mods item and a parameterless mods
 * add.
 */
package ru.quaretia.fragments.orders

import ru.quaretia.fragments.ItemClickHandler
import ru.quaretia.model.BarMenuItem

interface OrderModsItemClickHandler : ItemClickHandler {
    fun onModsPlusClick(barMenuItem: BarMenuItem)
    fun onModsMinusClick(barMenuItem: BarMenuItem)
    fun onModsAdd()
}
