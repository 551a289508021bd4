/*
 * A group list screen that can be built for a given parent section. On every resume it sets the
 * action bar to that group's title with a back arrow.
 */
package ru.selvavio.menu

import android.os.Bundle
import android.support.v4.app.Fragment
import ru.selvavio.R
import ru.quaretia.fragments.orders.OrderGroupsFragment
import ru.quaretia.model.SectionItem

open class AppOrderGroupsFragment : OrderGroupsFragment() {

    companion object {
        fun newInstance(parentGroup: SectionItem?): Fragment {
            val fragment = AppOrderGroupsFragment()
            val args = Bundle()
            // A null parent leaves the arguments empty, so no GROUP_KEY entry is stored.
            parentGroup?.let { args.putSerializable("GROUP_KEY", it) }
            fragment.arguments = args
            return fragment
        }
    }

    private fun restoreState(){
        setSupportActionBarText(ownerGroup?.title)
        setSupportActionIcon(null)

        supportActionBar?.setHomeButtonEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_back)
    }

    override fun onResume() {
        super.onResume()
        restoreState()
    }

}
