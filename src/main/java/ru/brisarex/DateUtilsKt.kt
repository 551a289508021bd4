/*
 * Formats timestamps with Android's DateFormat pattern syntax in the device's default time zone
 * and locale.
 */
package ru.brisarex

import android.text.format.DateFormat

import java.util.Calendar

/**
 * Input is Unix seconds, scaled to milliseconds: 1 becomes 1000.
 */
fun Long.getDateStringFromUnix(format: String): String {
    return (this * 1000).getDateString(format)
}

fun Long.getDateString(format: String): String {
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = this
    return DateFormat.format(format, calendar).toString()
}
