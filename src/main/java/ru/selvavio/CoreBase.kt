/*
 * Defines the no-op lifecycle hooks that Core overrides selectively.
 */
package ru.selvavio

import android.app.Application
import android.content.res.Configuration

abstract class CoreBase {
    open fun init(application: Application) { }
    open fun onApplicationCreate(application: Application) { }
    open fun onConfigurationChanged(app: Application, newConfig: Configuration?) { }
    open fun onStartApplicationAsync() { }
}
