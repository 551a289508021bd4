/*
 * Gives fragments nested back handling: pop their own back stack, else let a visible child consume
 * the press.
 */
package ru.selvavio

import android.support.v4.app.Fragment
import ru.braretro.IBackButtonSupportFragment

open class FlowFragment : Fragment(), IBackButtonSupportFragment {
    override fun onBackPressed(): Boolean {
        if(childFragmentManager.backStackEntryCount > 0) {
            childFragmentManager.popBackStack()
            return true
        }
        // any stops at the first visible child that consumes the press; false lets the caller fall
        // back.
        return childFragmentManager.fragments
                .any { it.isVisible && it is IBackButtonSupportFragment && it.onBackPressed() }
    }
}
