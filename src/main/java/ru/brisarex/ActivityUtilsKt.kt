package ru.brisarex

import android.app.Activity
import android.os.Build
import android.view.View

/**
 * Включает светлый navigation bar (тёмные иконки навигации).
 */
fun Activity.setLightNavigationBar() {

    // only (!) Android 8.0 (API 26)
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1 &&
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
    ) {
        val view = this.findViewById<View>(android.R.id.content)
        // Assigning replaces every other system UI flag on this view, not only the
        // light-navigation one.
        view.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
    }
}
