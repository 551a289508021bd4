package ru.garralia

import android.support.v4.util.Pair
import android.webkit.JavascriptInterface
import org.json.JSONArray
import ru.garralia.fragments.IHtmlOutInterface

/**
 * The "HtmlOutInterface" JavaScript bridge; [BrowserWebViewClient] makes every form post its
 * values here when submitted.
 */
class HtmlOutInterface(private val listener: IHtmlOutInterface) {
    /**
     * @param json array of [name, value] arrays
     */
    @JavascriptInterface
    fun saveFormValues(json: String) {
        val array = JSONArray(json)
        listener.saveFormValues((0 until array.length()).map {
            val entry = array.getJSONArray(it)
            Pair(entry.getString(0), entry.getString(1))
        })
    }
}
