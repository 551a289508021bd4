/*
 * A menu item view model that adds basket display strings. When a different modificator is bound,
 * it records that modificator on the item and broadcasts the change.
 */
package ru.selvavio.menu

import android.databinding.Bindable
import ru.selvavio.Core
import ru.quaretia.BR
import ru.quaretia.fragments.MenuItemModel
import ru.quaretia.model.BarMenuItem
import ru.quaretia.model.SectionItem

class AppMenuItemModel(item: BarMenuItem, isBasket: Boolean, sectionItem: SectionItem?): MenuItemModel(item, isBasket, sectionItem) {

    /**
     * Modificator items append their weight, so title "Tea" with weight 200 gives "Tea 200".
     */
    val basketTitle: String = "${item.title}${if (item.isModificator) " " + item.weight else ""}"
    val basketMods: String? = item.parseMods()?.map { it.title }?.joinToString()

    override var modelItem: BarMenuItem = super.modelItem
        @Bindable
        get() {
            return field
        }
        set(value){
            field = value
            // Rebinding the same modificator sends no repeat broadcast.
            if (item.selectedModificator != value) {
                item.selectedModificator = value
                Core.sendMenuItemModificatorChangedBroadcast(item.id, value.externalId)
            }
            notifyPropertyChanged(BR.modelItem)
        }

}
