/*
 * Binds one modifier in a multiple-choice section and refuses to check it once the section's limit
 * is reached.
 */
package ru.quaretia.model

import android.databinding.BaseObservable
import android.databinding.Bindable
import android.widget.Toast

import ru.quaretia.BR
import ru.quaretia.MENU

class MultipleModItemModel(val modSection: ModSection, val modItem: ModItem) : BaseObservable() {

    @get:Bindable
    var checked: Boolean
        get() = modItem.checked
        set(checked) {
            if (checked) {
                // A null or non-numeric maxMultiple means no limit.
                val maxMultiple = modSection.maxMultiple?.toIntOrNull() ?: Int.MAX_VALUE
                val countChecked = modSection.items?.count { it.checked } ?: 0
                // With maxMultiple "2" and two items already checked, 2 <= 2 rejects a third.
                if (maxMultiple <= countChecked) {
                    Toast.makeText(MENU.application, "Максимально количество для выбора: $maxMultiple", Toast.LENGTH_SHORT).show()
                    // Refiring BR.checked makes the bound view re-read the unchanged value and
                    // undo its toggle.
                    notifyPropertyChanged(BR.checked)
                    return
                }
            }
            modItem.checked = checked
        }
}
