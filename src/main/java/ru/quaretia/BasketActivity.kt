/*
 * Hosts the basket screen. It sets the basket layout, turns on the up button and places the basket
 * items fragment from MENU.factory into fragment_container.
 */
package ru.quaretia

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import ru.braretro.BaseActivity

open class BasketActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_basket)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Runs only on a fresh start. After recreation the fragment manager restores the fragment
        // itself, so adding it again would put a second copy in the container.
        if (savedInstanceState == null) {
            val fragment = newBasketMenuItemsFragmentInstance()
            supportFragmentManager.beginTransaction().add(R.id.fragment_container, fragment).commit()
        }
    }

    /**
     * Create MENU.factory.newInstanceBasketMenuItemsFragment fragment instance
     *
     * @return Fragment
     */
    protected fun newBasketMenuItemsFragmentInstance(): Fragment = MENU.factory.newInstanceBasketMenuItemsFragment()

    companion object {

        // Needs only the calling activity, because the intent carries no extras.
        fun startActivity(activity: Activity) =
                activity.startActivity(Intent(activity, BasketActivity::class.java))
    }
}
