package ru.brisarex

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

/**
 * Applies the font at fontPath (an asset path) to the spanned text.
 */
class TypefaceSpan(context: Context, fontPath: String) : MetricAffectingSpan() {
    private val typeface: Typeface = Typeface.createFromAsset(context.assets, fontPath)

    override fun updateMeasureState(p: TextPaint) {
        p.typeface = typeface
    }

    override fun updateDrawState(tp: TextPaint) {
        tp.typeface = typeface
    }

    fun getFontText(text: CharSequence): CharSequence {
        val result = SpannableString(text)
        result.setSpan(this, 0, result.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return result
    }
}
