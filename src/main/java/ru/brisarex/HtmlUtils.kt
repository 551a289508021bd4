package ru.brisarex

import android.text.Html
import android.text.Spanned

class HtmlUtils {
    companion object {
        /**
         * Преобразование строки в спанновую HTML стороку.
         *
         * @param html строка
         * @return Spanned представление в формате HTML
         */
        fun fromHtml(html: String): Spanned {
            val result: Spanned
            // FROM_HTML_MODE_LEGACY on API 24+ keeps output consistent with the older
            // single-argument call.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                result = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
            } else {
                @Suppress("DEPRECATION")
                result = Html.fromHtml(html)
            }
            return result
        }
    }
}
