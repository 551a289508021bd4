package ru.brisarex

import android.content.Intent

/**
 * Возвращает расширенные значения String из намерения, используя указанный ключ.
 *
 * @param key ключ искомых данных
 * @return возвращает расширенное значение или [defaultValue], если значение не было извлечено.
 */
fun Intent.getStringExtra(key: String, defaultValue: String?): String? {
    if (hasExtra(key)) {
        // Intent's own method, not this extension; a null or non-String value falls back to the
        // default.
        val value = getStringExtra(key)
        return value ?: defaultValue
    }
    return defaultValue
}
