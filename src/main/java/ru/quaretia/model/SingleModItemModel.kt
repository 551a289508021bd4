/*
 * Binds one modifier in a single-choice section: checking it unchecks every other item in that
 * section.
 */
package ru.quaretia.model

import android.databinding.BaseObservable
import android.databinding.Bindable
import android.databinding.Observable

import ru.quaretia.BR

class SingleModItemModel(val modSection: ModSection, val modItem: ModItem) : BaseObservable() {

    @get:Bindable
    var checked: Boolean
        get() = modItem.checked
        set(checked) {
            modItem.checked = checked
            if (checked) {
                // Unchecking does nothing here, so a section can end with no item checked.
                modSection.items?.forEach {
                    if (modItem != it)
                        it.checked = false
                }
            }
        }

    init {
        // Forwards the item's own checked events, so this model's view updates when a sibling's
        // setter clears it.
        modItem.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback(){
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                if (propertyId == BR.checked)
                    notifyPropertyChanged(BR.checked)
            }
        })
    }
}
