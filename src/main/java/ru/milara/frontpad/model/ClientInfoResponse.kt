/*
 * Holds a client record that Gson parses from a JSON reply; each property is filled from the JSON
 * key named in its @SerializedName, and any key missing from the reply leaves its property null.
 */
package ru.milara.frontpad.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ClientInfoResponse {
    @SerializedName("home")
    @Expose
    var home: String? = null

    @SerializedName("et")
    @Expose
    var et: String? = null

    @SerializedName("descr")
    @Expose
    var descr: String? = null

    @SerializedName("sale")
    @Expose
    var sale: String? = null

    @SerializedName("pod")
    @Expose
    var pod: String? = null

    @SerializedName("card")
    @Expose
    var card: String? = null

    /**
     * score is the only numeric property, so Gson fails the whole parse if this key's JSON value
     * cannot be read as an integer.
     */
    @SerializedName("score")
    @Expose
    var score: Int? = null

    /**
     * error and result are kept as raw strings; nothing here interprets them.
     */
    @SerializedName("error")
    @Expose
    var error: String? = null

    @SerializedName("name")
    @Expose
    var name: String? = null

    @SerializedName("street")
    @Expose
    var street: String? = null

    @SerializedName("apart")
    @Expose
    var apart: String? = null

    @SerializedName("email")
    @Expose
    var email: String? = null

    @SerializedName("result")
    @Expose
    var result: String? = null

}
