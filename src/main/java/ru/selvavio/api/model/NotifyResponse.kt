/*
 * Gson model of two notices, under keys reg_success and welcome; a missing key leaves its property
 * null.
 */
package ru.selvavio.api.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class NotifyResponse {
    @Expose
    @SerializedName("reg_success")
    var regSuccess: NotifyInfo? = null
    @Expose
    @SerializedName("welcome")
    var welcome: NotifyInfo? = null
}
