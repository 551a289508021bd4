package ru.brisarex

import android.text.Spanned

/**
 * Delegates to StringUtils.fromHtml, which uses legacy mode on API 24+.
 */
fun String.toHtml(): Spanned {
    return StringUtils.fromHtml(this)
}

/**
 * Парсит телефонный номер, конвертирует в формат телефона для приложения
 *
 * @param prefix префикс телефона, например, +7
 */
fun String.getRusPhone(prefix: String = ""): String =
    prefix + this.replace("[^\\d]".toRegex(), "")
        .replace(".*(\\d{10})$".toRegex(), "$1")

/**
 * Возвращает только цифры телефонного номера
 */
fun String.getPhoneDigits(): String =
    this.replace("[^\\d]".toRegex(), "")

/**
 * Возвращает номер телефона с префиксом
 *
 * @param phonePrefix префикс для номера телефона
 */
fun String.getFullPhone(phonePrefix: String = "+7"): String =
    "${phonePrefix}${getPhoneDigits()}"
