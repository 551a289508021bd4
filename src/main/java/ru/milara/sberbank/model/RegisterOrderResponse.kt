/*
 * Gson model adding formUrl and orderId to the inherited error fields; each stays null when
 * absent.
 */
package ru.milara.sberbank.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class RegisterOrderResponse :ErrorReponse(){
        @SerializedName("formUrl")
        @Expose
        var formUrl: String? = null
        @SerializedName("orderId")
        @Expose
        var orderId: String? = null
    }
