package ru.brisarex

import android.content.Context
import android.graphics.Point
import android.view.WindowManager

object WindowUtils {
    fun getWindowWidth(context: Context): Int {
        val size = Point()
        (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getSize(size)
        return size.x
    }
}
