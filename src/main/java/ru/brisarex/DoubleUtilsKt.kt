/*
 * Extension wrappers over kotlin.math.ceil and String.format; formatting uses the default locale.
 */
package ru.brisarex

fun Double.ceil(): Double {
    return kotlin.math.ceil(this)
}

fun Double.toString(format: String): String {
    return String.format(format, this)
}

fun Float.toString(format: String): String {
    return String.format(format, this)
}
