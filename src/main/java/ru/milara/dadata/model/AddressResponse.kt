/*
 * Top-level suggestion response; the list stays null when the JSON has no suggestions key.
 */
package ru.milara.dadata.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AddressResponse {

    @SerializedName("suggestions")
    @Expose
    var addressSuggestions: List<AddressSuggestion>? = null
}
