/*
 * Adds the registered user and a hello_bonuses amount to the SelvaVioResponse fields. The property
 * keeps the snake_case key as its Kotlin name.
 */
package ru.selvavio.api.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

public class RegisterResponse : SelvaVioResponse() {
    @Expose
    @SerializedName("user")
    public var user: User? = null
    @Expose
    @SerializedName("hello_bonuses")
    public var hello_bonuses: Double? = null
}
