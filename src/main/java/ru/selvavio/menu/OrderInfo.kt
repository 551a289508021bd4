/*
 * Holds the customer's order details as a serializable object that data binding can observe. Only
 * pickup notifies bound views when it changes; the other properties are plain fields. Cash is the
 * default payment choice.
 */
package ru.selvavio.menu

import android.databinding.BaseObservable
import android.databinding.Bindable

import java.io.Serializable

import ru.selvavio.api.model.PickupPoint
import ru.quaretia.BR

class OrderInfo : BaseObservable(), Serializable {

    var name: String = ""
    var phone: String = ""
    var pickup : Boolean = false
        @Bindable get() = field
        set(pickup) {
            field = pickup
            // Bound views refresh, for example to show or hide the address fields, when pickup
            // changes.
            notifyPropertyChanged(BR.pickup)
        }
    var pickupPoint : PickupPoint? = null
    var paymentCard : Boolean = false
    var paymentCash : Boolean = true
    var paymentOnline : Boolean = false
    var street : String = ""
    var house : String = ""
    var housing : String = ""
    var entrance : String = ""
    var floor : String = ""
    var apartment : String = ""
    var cutlery : String = ""
    var comment : String = ""
}
