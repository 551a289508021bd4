/*
 * Lets a TextInputLayout apply a custom font to its text and hint, with the font path read from
 * the style that the hintTextAppearance attribute points at. The constructors that receive XML
 * attributes resolve the path once through the companion helper and keep it in fontPath. Later,
 * each TextView child added to the layout makes it load that typeface through Calligraphy's
 * TypefaceUtils and set it on the layout. Built from code with only a Context, the layout never
 * resolves a path, so fontPath stays null.
 */
package ru.selvavio.common

import android.content.Context
import android.support.design.widget.TextInputLayout
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import io.github.inflationx.calligraphy3.TypefaceUtils

import ru.selvavio.R

class CalligraphyTextInputLayout : TextInputLayout {

    companion object {
        /**
         * Reads attributeId in two steps: first the hintTextAppearance resource id from attrs,
         * then the attribute's string value inside that style. Returns null when there is no input
         * or either read throws.
         */
        internal fun pullHintFontPathFromTextAppearance(context: Context, attrs: AttributeSet?,
                                                        attributeId: Int): String? {
            // An attributeId of -1 or missing attrs means there is nothing to look up.
            if (attributeId == -1 || attrs == null) {
                return null
            }

            // The font path is read from the style referenced by hintTextAppearance.
            var hintTextAppearanceId = -1
            val ap = context.obtainStyledAttributes(attrs, intArrayOf(R.attr.hintTextAppearance))
            if (ap != null) {
                try {
                    // Index 0 matches the single attribute requested; -1 is the fallback when the
                    // attribute is absent.
                    hintTextAppearanceId = ap.getResourceId(0, -1)
                } catch (e: Exception) {
                    return null
                } finally {
                    ap.recycle()
                }
            }
            val ta = context.obtainStyledAttributes(hintTextAppearanceId, intArrayOf(attributeId))
            if (ta != null) {
                try {
                    return ta.getString(0)
                } catch (e: Exception) {
                    return null
                } finally {
                    ta.recycle()
                }
            }
            return null
        }
    }

    private var fontPath: String? = null

    constructor(context: Context) : super(context) {
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setFontPath(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setFontPath(attrs)
    }

    private fun setFontPath(attrs: AttributeSet) {
        fontPath = pullHintFontPathFromTextAppearance(context, attrs, R.attr.fontPath)
    }

    /**
     * The typeface is applied after super.addView, so the child has already been attached when the
     * font is set.
     */
    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        super.addView(child, index, params)
        if (child is TextView) {
            val typeface = TypefaceUtils.load(resources.assets, fontPath)
            setTypeface(typeface)
        }
    }
}
