/*
 * Callbacks that a menu item row raises for taps, quantity plus and minus, and modificator
 * selection.
 */
package ru.selvavio.menu

import ru.quaretia.model.BarMenuItem

interface AppItemClickHandler {
    fun onClick(item: BarMenuItem)
    fun onPlusClick(item: BarMenuItem)
    fun onMinusClick(item: BarMenuItem)
    fun onModificatorSelectClick(item: BarMenuItem)
}
