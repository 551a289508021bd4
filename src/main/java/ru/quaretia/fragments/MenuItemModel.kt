/*
 * Wraps a BarMenuItem, its basket flag and an optional section of modifier groups as a bindable
 * model. The init block forwards change events: ordersCount on the item refreshes basketCost, and
 * count or checked on any modifier refreshes modsBasketCost. count lives on the displayed item in
 * the basket or without modifiers, and in the model's own field otherwise. modelItem is the chosen
 * modificator, or the item itself, kept in step with item.selectedModificator.
 */
package ru.quaretia.fragments

import android.databinding.BaseObservable
import android.databinding.Bindable
import android.databinding.Observable

import ru.brisarex.model.ISamable
import ru.quaretia.BR
import ru.quaretia.model.BarMenuItem
import ru.quaretia.model.ModItem
import ru.quaretia.model.SectionItem

open class MenuItemModel constructor(
        val item: BarMenuItem,
        val isBasket: Boolean,
        val section: SectionItem?
) : BaseObservable(), ISamable {

    init {
        item.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                if (propertyId == BR.ordersCount) {
                    notifyPropertyChanged(BR.basketCost)
                }
            }
        })
        // Both count and checked feed selectedMods, so either change refreshes modsBasketCost.
        section?.mods?.forEach { modSection ->
            modSection.items?.forEach { mod ->
                mod.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
                    override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                        if (propertyId == BR.count) {
                            notifyPropertyChanged(BR.modsBasketCost)
                        } else if(propertyId == BR.checked) {
                                notifyPropertyChanged(BR.modsBasketCost)
                            }
                        }
                    }
                )
            }
        }
    }

    // Outside the basket in mods mode the count is kept here instead of on the item
    @Bindable
    var count: Int = if (isModsMode) 1 else requireModelItem().ordersCount
        get() = if (isBasket || !isModsMode) requireModelItem().ordersCount else field
        set(value) {
            field = value
            // Outside the basket with one modifier group, count starts at 1, and setting 3 stores
            // 3 only in the field; in the basket or without modifiers it also goes to ordersCount,
            // which the getter reads.
            if (isBasket || !isModsMode)
                requireModelItem().ordersCount = value
            notifyPropertyChanged(BR.count)
            notifyPropertyChanged(BR.modsBasketCost)
            notifyPropertyChanged(BR.basketCost)
        }


    @get:Bindable
    open var modelItem = requireModelItem()
        set(value) {

            field = value
            // The write is skipped when the item already holds this modificator.
            if (item.selectedModificator != value) {
                item.selectedModificator = value
            }
            notifyPropertyChanged(BR.modelItem)

        }

    fun refreshBindings() {
        notifyPropertyChanged(BR.count)
        notifyPropertyChanged(BR.modsBasketCost)
        notifyPropertyChanged(BR.basketCost)
    }

    /**
     * Elvis binds tighter than >, so a null section or null mods gives 0 and false.
     */
    val isModsMode: Boolean
        get() = section?.mods?.size ?: 0 > 0

    private val selectedMods: List<ModItem>
        get() = section?.mods?.flatMap { modSection -> modSection.items?.filter { it.checked || it.count > 0 } ?: listOf() } ?: listOf()

    /**
     * A checked mod with count 0 is charged once, and an unparsable cost counts as 0; a checked
     * mod costing "50" adds 50, and with count 2 it adds 100.
     */
    private val selectedModsCost: Double
        get() = selectedMods.map { mod -> (if (mod.count == 0) 1.toDouble() else mod.count.toDouble()) * (mod.cost?.toDoubleOrNull() ?: 0.0) }.sum()


    /**
     * For example count 2, a modelItem cost of "200" and one selected mod worth 50 give 2 * (50 +
     * 200) = 500 before formatting.
     */
    @get:Bindable
    val modsBasketCost: String
        get() = BarMenuItem.getCostWithRub((count.toDouble() * (selectedModsCost +  (modelItem.cost.toDoubleOrNull() ?: 0.0)))).toString()

    @get:Bindable
    val basketCost: String
        get() = BarMenuItem.getCostWithRub(modelItem.calcFullCost()).toString()

    @get:Bindable
    val basketCostWithoutCount: String
        get() = BarMenuItem.getCostWithRub(modelItem.calcFullCostWithoutCount()).toString()

    protected fun requireModelItem(): BarMenuItem {
        // With no modificators the item itself is shown; otherwise the selected modificator,
        // falling back to the first.
        return item.modificators.run {
            when {
                isNullOrEmpty() -> item
                else -> item.selectedModificator ?: this!!.first()
            }
        }
    }

    override fun areIdsTheSame(item: Any?): Boolean {
        if (javaClass != javaClass)
            return false
        val model = item as? MenuItemModel
        return this.item.areIdsTheSame(model?.item)
    }

    override fun areContentsTheSame(item: Any?): Boolean {
        if (javaClass != javaClass)
            return false
        val model = item as? MenuItemModel
        return this.item.areContentsTheSame(model?.item)
    }
}
