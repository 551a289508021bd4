package ru.brisarex

import android.content.Context
import android.support.annotation.ColorRes
import android.support.v4.content.ContextCompat

object ReourcesUtils {
    fun getColor(context: Context, @ColorRes colorResId: Int): Int = ContextCompat.getColor(context, colorResId)
}
