/*
 * Open Gson base model whose nullable errorCode and errorMessage fields each subclassing response
 * inherits.
 */
package ru.milara.sberbank.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

open class ErrorReponse {
    @SerializedName("errorCode")
    @Expose
    var errorCode: Int? = null
    @SerializedName("errorMessage")
    @Expose
    var errorMessage: String? = null
}
