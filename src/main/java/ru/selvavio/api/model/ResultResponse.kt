/*
 * Open base for responses that may carry an error object under the key error.
 */
package ru.selvavio.api.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

public open class ResultResponse {
    @Expose
    @SerializedName("error")
    public var error: Error? = null
}
