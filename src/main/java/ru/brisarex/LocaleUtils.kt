package ru.brisarex

import android.content.Context
import android.content.res.Configuration
import android.support.v4.os.ConfigurationCompat
import java.util.Locale

object LocaleUtils {
    /**
     * Returns a context whose configuration carries the default locale.
     */
    fun onAttach(context: Context): Context {
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(Locale.getDefault())
        return context.createConfigurationContext(configuration)
    }

    /**
     * Language code of the context's current locale, e.g. "ru".
     */
    fun currentLocationName(context: Context): String? =
            ConfigurationCompat.getLocales(context.resources.configuration)[0]?.language
}
