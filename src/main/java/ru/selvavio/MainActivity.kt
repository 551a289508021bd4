/*
 * Hosts MainFragment in a single container and routes intents, the up button and back presses to
 * it.
 */
package ru.selvavio

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.MenuItem
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import ru.brisarex.getBoolean
import ru.brisarex.setLightNavigationBar
import ru.braretro.IBackButtonSupportFragment

@Suppress("DEPRECATION")
class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // The light navigation bar is used only when the theme's boolean resource enables it.
        if(getBoolean(R.bool.app_windowLightStatusBar))
            setLightNavigationBar()

        // Only on a fresh start; after recreation the fragment manager restores MainFragment
        // itself.
        if(savedInstanceState == null) {
            val fragment = MainFragment()
            fragment.arguments = intent.extras
            supportFragmentManager
                    .beginTransaction()
                    .add(R.id.activity_fragment_container, fragment)
                    .commit()
            // The extras now live on as the fragment's arguments, so the activity's intent is
            // emptied of them.
            intent.replaceExtras(Bundle())
        }
    }

    /**
     * When the running activity gets a new intent (for example from the notification handler), its
     * extras go to the MainFragment already in the container, if there is one.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        val fragment = supportFragmentManager
                .findFragmentById(R.id.activity_fragment_container) as MainFragment?
        fragment?.refreshArguments(intent?.extras)
    }

    override fun attachBaseContext(newBase: Context) {
        // Wrapping here makes the font interceptor from Core.init apply to this activity's views.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar up arrow is handled as a back press so nested fragments can take it.
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        val backStackSupport = supportFragmentManager.findFragmentById(R.id.activity_fragment_container)
        // The default behaviour runs only if the container fragment doesn't handle the press.
        if(backStackSupport is IBackButtonSupportFragment && backStackSupport.onBackPressed())
            return
        super.onBackPressed()
    }
}
