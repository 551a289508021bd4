package ru.brisarex

import android.content.Context

/**
 * Возвращает контекст, подготовленный через [LocaleUtils.onAttach].
 */
fun Context.getLocalized(): Context {
    return LocaleUtils.onAttach(this)
}
