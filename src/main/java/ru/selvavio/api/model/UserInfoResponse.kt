/*
 * Open Gson model adding a nullable user, key user, to ResultResponse.
 */
package ru.selvavio.api.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

open class UserInfoResponse : ResultResponse() {
    @Expose
    @SerializedName("user")
    var user: User? = null
}
