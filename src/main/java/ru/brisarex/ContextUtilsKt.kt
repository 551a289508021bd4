package ru.brisarex

import android.content.Context

/**
 * Возвращает значение Boolean из resource, используя context.getResources() по ID-ресурса.
 */
fun Context.getBoolean(resId: Int): Boolean {
    // Throws Resources.NotFoundException when the ID is not a boolean resource.
    return resources.getBoolean(resId)
}
