/*
 * Gson model of a single order: each property is marked @Expose and read or written under the
 * server's key in @SerializedName. Most keys are snake_case, while totalCost keeps camel case.
 * Every field but id starts null until the JSON fills it.
 */
package ru.selvavio.api.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.util.Calendar

public class Order() {
    @Expose
    @SerializedName("id")
    public var id: String = (Calendar.getInstance().timeInMillis / 1000.0).toInt().toString()
    @Expose
    @SerializedName("order_content")
    public var orderContent: String? = null
    @Expose
    @SerializedName("status")
    public var status: String? = null
    @Expose
    @SerializedName("address")
    public var address: String? = null
    @Expose
    @SerializedName("client_name")
    public var clientName: String? = null
    @Expose
    @SerializedName("payment")
    public var payment: String? = null
    @Expose
    @SerializedName("client_phone")
    public var clientPhone: String? = null
    @Expose
    @SerializedName("totalCost")
    public var totalCost: String? = null
    @Expose
    @SerializedName("create_date")
    public var createDate: String? = null
    @Expose
    @SerializedName("client_comment")
    public var clientComment: String? = null
    /**
     * Typed Any?, so Gson keeps whatever JSON shape arrives for user_id.
     */
    @Expose
    @SerializedName("user_id")
    public var userId: Any? = null
}
