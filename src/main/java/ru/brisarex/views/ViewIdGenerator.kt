package ru.brisarex.views

import android.view.View

object ViewIdGenerator {
    fun generateViewId(): Int = View.generateViewId()
}
