/*
 * Serializable bag of order fields with no Gson annotations, so any JSON made from it uses the
 * Kotlin property names. Every field is nullable and starts null, so the caller sets whatever the
 * server needs; product holds its entries as strings.
 */
package ru.selvavio.api.model

import java.io.Serializable
import java.util.ArrayList

class SendOrderRequest : Serializable {
    var token: String? = null
    var name: String? = null
    var phone: String? = null
    var point: String? = null
    var couponDiscount: Double? = null
    var bonusesMinus: Double? = null
    var couponName: String? = null
    var product: ArrayList<String>? = null
    var location: String? = null
    var comment: String? = null
    var deliveryCost: Double? = null
    var orderCost: Double? = null
    var payment: String? = null
    var street: String? = null
    var home: String? = null
    var apart: String? = null
    var floor: String? = null
    var entrance: String? = null
    var doorphone: String? = null
    var housing: String? = null
    var pointId: String? = null
    var type: Int? = null
}
