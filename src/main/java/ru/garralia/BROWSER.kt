package ru.garralia

import android.app.Application
import ru.brisarex.interfaces.ILog
import ru.brisarex.interfaces.IToast

/**
 * Package singleton entry point for app initialization; its members throw until init has run.
 */
object BROWSER {
    lateinit var log: ILog
    private lateinit var factory: Factory

    @Suppress("UNUSED_PARAMETER")
    fun init(app: Application, log: ILog, toast: IToast, factory: Factory) {
        this.log = log
        this.factory = factory
    }

    fun getFactory(): Factory = factory
}
