/*
 * Adapts the shared basket screen to this app's theme and offers a static helper that launches it
 * from any activity.
 */
package ru.selvavio.menu

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import ru.brisarex.getBoolean
import ru.brisarex.setLightNavigationBar
import ru.selvavio.R
import ru.quaretia.BasketActivity

class AppBasketActivity : BasketActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The navigation bar goes light only when the app's light-status-bar flag is true.
        if (getBoolean(R.bool.app_windowLightStatusBar))
            setLightNavigationBar()
    }

    companion object {
        fun startActivity(activity: Activity) {
            val intent = Intent(activity, AppBasketActivity::class.java)
            activity.startActivity(intent)
        }
    }
}
