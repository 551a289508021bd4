/*
 * Gson model for an extended order status reply. Extending ErrorReponse lets the error fields and
 * the order data parse from one JSON object. Every field is nullable and stays null when its key
 * is missing.
 */
package ru.milara.sberbank.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class OrderStatusExtendedResponse :ErrorReponse(){
    @SerializedName("actionCode")
    @Expose
    var actionCode: Int? = null
    @SerializedName("actionCodeDescription")
    @Expose
    var actionCodeDescription: String? = null
    @SerializedName("amount")
    @Expose
    var amount: Int? = null
    @SerializedName("attributes")
    @Expose
    var attributes: List<Attribute>? = null
    @SerializedName("bankInfo")
    @Expose
    var bankInfo: BankInfo? = null
    @SerializedName("currency")
    @Expose
    var currency: String? = null
    @SerializedName("date")
    @Expose
    var date: Long? = null
    /**
     * With List<Any>, Gson fills this with untyped values such as maps, strings or doubles, not a
     * model class.
     */
    @SerializedName("merchantOrderParams")
    @Expose
    var merchantOrderParams: List<Any>? = null
    @SerializedName("orderNumber")
    @Expose
    var orderNumber: String? = null
    @SerializedName("orderStatus")
    @Expose
    var orderStatus: Int? = null
    @SerializedName("paymentAmountInfo")
    @Expose
    var paymentAmountInfo: PaymentAmountInfo? = null
    @SerializedName("terminalId")
    @Expose
    var terminalId: String? = null

}
