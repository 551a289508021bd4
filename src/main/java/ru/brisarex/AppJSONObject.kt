package ru.brisarex

import org.json.JSONObject

object AppJSONObject {
    /**
     * Parses a response body; a leading byte-order mark is dropped and null parses as "{}".
     */
    fun createJSONObject(json: String?): JSONObject = JSONObject((json ?: "{}").removePrefix("\uFEFF"))
}
