package ru.garralia.fragments

import android.support.v4.util.Pair

/**
 * Receives what the page hands to the "HtmlOutInterface" JavaScript bridge.
 */
interface IHtmlOutInterface {
    /**
     * Name/value pairs of a form the page submitted.
     */
    fun saveFormValues(formValues: List<Pair<String, String>>)
}
