/*
 * Carries one order as a Serializable object whose properties map to the wire keys given in
 * @SerializedName. Several Kotlin names differ from their keys: house is "home", entrance "pod",
 * floor "et", apartment "apart" and comment "descr", the same keys ClientInfoResponse uses.
 */
package ru.milara.frontpad.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class OrderRequest : Serializable {
    /**
     * amount and score are non-null and default to 0.0, so Gson always writes them, while a null
     * person, sale or sale_amount is left out under Gson's default settings.
     */
    @SerializedName("amount")
    @Expose
    var amount: Double = 0.toDouble()

    @SerializedName("pay")
    @Expose
    var pay: String? = null

    @SerializedName("person")
    @Expose
    var person: Int? = null

    @SerializedName("sale")
    @Expose
    var sale: Int? = null

    @SerializedName("sale_amount")
    @Expose
    var sale_amount: Double? = null

    @SerializedName("score")
    @Expose
    var score: Double = 0.toDouble()

    /**
     * product and product_kol are separate lists whose keys end in "[]"; nothing here keeps their
     * sizes equal.
     */
    @SerializedName("product[]")
    @Expose
    var product: List<String> = emptyList()

    @SerializedName("product_kol[]")
    @Expose
    var product_kol: List<Int> = emptyList()

    /**
     * The address and contact strings default to "", so they are written even when never set.
     */
    @SerializedName("street")
    @Expose
    var street: String = ""

    @SerializedName("home")
    @Expose
    var house: String = ""

    @SerializedName("pod")
    @Expose
    var entrance: String = ""

    @SerializedName("et")
    @Expose
    var floor: String = ""

    @SerializedName("apart")
    @Expose
    var apartment: String = ""

    @SerializedName("phone")
    @Expose
    var phone: String = ""

    @SerializedName("descr")
    @Expose
    var comment: String = ""

    @SerializedName("name")
    @Expose
    var name: String = ""

}
