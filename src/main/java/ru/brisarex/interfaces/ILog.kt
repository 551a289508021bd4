package ru.brisarex.interfaces

import android.content.Context

interface ILog {
    fun e(context: Context?, ex: Throwable)
}
