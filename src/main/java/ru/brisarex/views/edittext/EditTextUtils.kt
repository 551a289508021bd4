package ru.brisarex.views.edittext

import android.support.annotation.ColorInt
import android.support.annotation.DimenRes
import android.support.annotation.FontRes
import android.support.v4.content.res.ResourcesCompat
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.TypedValue
import android.widget.EditText

fun EditText.afterTextChanged(afterTextChanged: (String) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(editable: Editable?) {
            afterTextChanged(editable.toString())
        }
    })
}

/**
 * Formats the typed digits as "<defaultRegion> (XXX) XXX-XX-XX", e.g. "8 (912) 345-67-89".
 * Null style arguments leave the field's own style.
 */
fun EditText.setPhoneMask(defaultRegion: String = "+7",
                          @ColorInt textColor: Int? = null,
                          @FontRes fontResId: Int? = null,
                          @DimenRes textSizeResId: Int? = null,
                          showHint: Boolean = true) {
    textColor?.let { setTextColor(it) }
    fontResId?.let { typeface = ResourcesCompat.getFont(context, it) }
    textSizeResId?.let { setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(it)) }
    if (showHint) hint = "$defaultRegion (___) ___-__-__"
    inputType = InputType.TYPE_CLASS_PHONE
    afterTextChanged {
        val masked = maskPhone(it, defaultRegion)
        if (masked != it) text.replace(0, text.length, masked)
    }
}

/**
 * The ten digits after the prefix (or the last ten of a longer number typed without it).
 */
internal fun maskPhone(text: String, prefix: String): String {
    var digits = text.filter { it.isDigit() }
    if (text.startsWith(prefix)) digits = digits.drop(prefix.count { it.isDigit() })
    digits = if (digits.length > 10) digits.takeLast(10) else digits
    if (digits.isEmpty()) return ""
    val result = StringBuilder("$prefix (").append(digits.take(3))
    if (digits.length > 3) result.append(") ").append(digits.substring(3, minOf(6, digits.length)))
    if (digits.length > 6) result.append('-').append(digits.substring(6, minOf(8, digits.length)))
    if (digits.length > 8) result.append('-').append(digits.substring(8))
    return result.toString()
}
