/*
 * Opens MainActivity on the stock tab with a name, phone and token stored in AppPrefs. It then
 * checks the URL argument passed to the browser fragment and the tab's title. The fragment is
 * found through nested fragment managers: the activity's container holds the main fragment, and
 * that fragment's child container holds the tab.
 */
package ru.selvavio.browser

import android.content.Intent
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.selvavio.AppPrefs
import ru.selvavio.MainActivity
import ru.selvavio.R
import ru.selvavio.Stubs

/** Job 17: the Акции tab opens the stock page with the user's http params. */
@RunWith(RobolectricTestRunner::class)
class ActionsBrowserTest {
    @Before
    fun setUp() = Stubs.start()

    @Test
    fun stockTabOpensStockPageWithUserParams() {
        // Set before the activity is built, so the fragment's URL is made from these values.
        AppPrefs.reg_name = "Иван"
        AppPrefs.reg_phone = "+7 (912) 345-67-89"
        AppPrefs.token = "tok1"
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("FRAGMENT_KEY", "STOCK_FRAGMENT_KEY")
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        val main = activity.supportFragmentManager.findFragmentById(R.id.activity_fragment_container)!!
        val stock = main.childFragmentManager.findFragmentById(R.id.fragment_container) as AppActionsBrowserFragment
        // The name is percent-encoded, the formatted phone "+7 (912) 345-67-89" is reduced to
        // digits with a leading 8, and the token is passed as it is.
        assertEquals("https://app-backend.example/frames/stock.php?name=%D0%98%D0%B2%D0%B0%D0%BD&phone=89123456789&token=tok1",
                stock.arguments!!.getString("URL_KEY"))
        assertEquals("Акции", activity.findViewById<TextView>(android.R.id.title).text.toString())
    }
}
