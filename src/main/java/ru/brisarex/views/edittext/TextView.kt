package ru.brisarex.views.edittext

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import ru.brisarex.StringUtils

object TextView {
    /**
     * Shows the html; a tap on one of its links passes the link's url to onLink instead of
     * opening it.
     */
    fun android.widget.TextView.setTextViewHTML(html: String, onLink: (String) -> Unit) {
        val text = SpannableStringBuilder(StringUtils.fromHtml(html))
        for (span in text.getSpans(0, text.length, URLSpan::class.java)) {
            text.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) = onLink(span.url)
            }, text.getSpanStart(span), text.getSpanEnd(span), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            text.removeSpan(span)
        }
        setText(text)
        movementMethod = LinkMovementMethod.getInstance()
    }
}
