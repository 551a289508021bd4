/*
 * Holds app-wide services that init sets: the logger, the toast helper, the factory, the Room menu
 * database and a weak reference to the Application.
 */
package ru.quaretia

import android.app.Application
import android.arch.persistence.room.Room
import java.io.IOException
import java.lang.ref.WeakReference
import ru.brisarex.interfaces.ILog
import ru.brisarex.interfaces.IToast
import ru.quaretia.db.MenuDatabase

/**
 * Package singleton entry point for app initialization
 */
object MENU {

    private var sApplication: WeakReference<Application>? = null

    /**
     * Reading any of the four lateinit fields before init runs throws.
     */
    lateinit var db: MenuDatabase
    lateinit var log: ILog
    lateinit var toast: IToast
    lateinit var factory: Factory

    @Throws(IOException::class)
    fun init(app: Application, log: ILog, toast: IToast, factory: Factory) {
        this.log = log
        sApplication = WeakReference(app)
        this.toast = toast
        this.factory = factory
        // fallbackToDestructiveMigration drops and rebuilds the database when its schema version
        // changes and no migration is given.
        db = Room.databaseBuilder(app, MenuDatabase::class.java, "menu_database")
                .fallbackToDestructiveMigration()
                .build()
    }

    /**
     * Throws if init was never called or the Application has been collected.
     */
    val application: Application
        get() = sApplication!!.get()!!
}
