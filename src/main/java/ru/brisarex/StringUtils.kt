/*
 * Groups string helpers: joining with a separator, parsing hex text to bytes, turning HTML into
 * Spanned across API levels, and copying plain text to the clipboard.
 */
package ru.brisarex

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import android.text.Html
import android.text.Spanned

object StringUtils {
    fun concatStringsWSep(strings: Iterable<*>, separator: String): String {
        val result = StringBuilder()
        // The separator starts empty so it only appears between items: a, b, c with "," gives
        // "a,b,c", and an empty iterable gives "".
        var sep = ""
        for (s in strings) {
            result.append(sep).append(s)
            sep = separator
        }
        return result.toString()
    }

    /**
     * Конвертирует представление массива байт в виде строки в hex-формате в массив байт
     * @param s строка с числом
     * @return массив 16-ричных байт
     */
    fun hexStringToByteArray(s: String): ByteArray {
        val len = s.length
        val data = ByteArray(len / 2)
        var i = 0
        while (i < len) {
            // Each pair of hex chars makes one byte, high nibble first: "1F" gives 1*16+15 = 31.
            // An odd length throws on s[i + 1].
            data[i / 2] = ((Character.digit(s[i], 16) shl 4)
                    + Character.digit(s[i + 1], 16)).toByte()
            i += 2
        }
        return data
    }

    fun fromHtml(html: String): Spanned {
        // FROM_HTML_MODE_LEGACY on API 24+ keeps the same output as the older one-argument call.
        return if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
        } else {
            @Suppress("DEPRECATION")
            Html.fromHtml(html)
        }
    }

    fun copyToClipboard(context: Context, label: CharSequence, text: CharSequence) {
        // The label becomes the clip's description, and the text replaces the current primary
        // clip.
        val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboardManager.setPrimaryClip(ClipData.newPlainText(label, text))
    }
}
