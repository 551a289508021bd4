/*
 * One suggestion: its structured data mapped to Address, plus the value and unrestricted_value
 * strings, each null when absent.
 */
package ru.milara.dadata.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AddressSuggestion {

    @SerializedName("data")
    @Expose
    var address: Address? = null

    @SerializedName("value")
    @Expose
    var value: String? = null

    @SerializedName("unrestricted_value")
    @Expose
    var unrestrictedValue: String? = null
}
