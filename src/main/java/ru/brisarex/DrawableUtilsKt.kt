/*
 * Loads drawables from resources and places them at the start or end of a TextView's compound
 * drawables. The resource-id variants go through getAppDrawable, which throws NullPointerException
 * when ContextCompat returns null, while the theme-aware loader passes null through.
 * setDrawableStart picks the side from the is_right_to_left boolean resource.
 */
package ru.brisarex

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.support.annotation.DrawableRes
import android.support.v4.content.ContextCompat
import android.support.v4.content.res.ResourcesCompat
import android.widget.TextView

fun Context.getAppDrawable(@DrawableRes drawableResId: Int): Drawable {
    return ContextCompat.getDrawable(this, drawableResId)!!
}

fun Context.getAppDrawableWithTheme(
    @DrawableRes drawableResId: Int,
    themeResId: Resources.Theme?
): Drawable? {
    return ResourcesCompat.getDrawable(resources, drawableResId, themeResId)
}

fun TextView.setDrawableEnd(@DrawableRes drawableResId: Int) {
    // Bounds come from the drawable's intrinsic size, and the other three slots are cleared.
    setCompoundDrawablesWithIntrinsicBounds(
        null,
        null,
        context.getAppDrawable(drawableResId),
        null
    )
}

fun TextView.setDrawableStart(@DrawableRes drawableResId: Int) {
    context.getAppDrawable(drawableResId).let { setDrawableStart(it) }
}

fun TextView.setDrawableStart(drawable: Drawable) {
    // The side comes from a resource flag rather than the view's layout direction: true puts the
    // drawable on the right.
    val isRightToLeft = context.resources.getBoolean(R.bool.is_right_to_left)

    if (isRightToLeft) {
        setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
    } else {
        setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
    }
}
