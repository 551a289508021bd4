/*
 * Enables for-loops over a JSONArray; each element is cast lazily, so a non-object element throws
 * ClassCastException.
 */
package ru.brisarex

import org.json.JSONArray
import org.json.JSONObject

operator fun JSONArray.iterator(): Iterator<JSONObject> =
    (0 until length())
        .asSequence()
        .map { get(it) as JSONObject }
        .iterator()
