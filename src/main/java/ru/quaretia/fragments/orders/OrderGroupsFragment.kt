/*
 * Adapts the menu group screen for ordering by routing the creation of group and item fragments,
 * and the launch of the item activity, through the order variants of MENU.factory.
 */
package ru.quaretia.fragments.orders

import android.os.Bundle
import android.support.v4.app.Fragment

import ru.quaretia.MENU
import ru.quaretia.fragments.MenuGroupsFragment
import ru.quaretia.model.SectionItem

open class OrderGroupsFragment: MenuGroupsFragment() {

    override fun newMenuGroupsFragmentInstance(item: SectionItem): Fragment {
        return MENU.factory.newInstanceOrderGroupsFragment(item)
    }

    override fun startMenuItemsActivity(item: SectionItem) {
        MENU.factory.startOrderItemsActivity(activity!!, item)
    }

    override fun newMenuItemsFragmentInstance(parentGroup: SectionItem): Fragment {
        return MENU.factory.newInstanceOrderItemsFragment(parentGroup)
    }

    companion object {
        /**
         * A null parentGroup leaves the bundle empty, so GROUP_KEY is absent rather than stored as
         * null.
         */
        fun newInstance(parentGroup: SectionItem?): Fragment {
            val args = Bundle()
            if (parentGroup != null) {
                args.putSerializable("GROUP_KEY", parentGroup)
            }
            val fragment = OrderGroupsFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
