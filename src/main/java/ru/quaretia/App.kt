package ru.quaretia

import android.app.Application
import java.util.concurrent.atomic.AtomicInteger

/**
 * Module access to the app's Application (ru.selvavio.App) and a source of unique ids.
 */
object App {
    private val uniqueIntValue = AtomicInteger()

    @JvmStatic
    fun getInstance(): Application = ru.selvavio.App.instance

    @JvmStatic
    fun getUniqueIntValue(): Int = uniqueIntValue.incrementAndGet()
}
