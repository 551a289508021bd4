package ru.brisarex

import android.content.Context

/**
 * Converts dp to whole pixels, rounded to nearest.
 */
fun dip2px(dp: Float, context: Context): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

fun dip2px(dp: Int, context: Context): Int = dip2px(dp.toFloat(), context)

fun Number.dip2px(context: Context): Int = dip2px(toFloat(), context)
