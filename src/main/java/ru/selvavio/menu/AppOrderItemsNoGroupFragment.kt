/*
 * Same order-items list, shown in a layout without groups, and its title is set on the hosting
 * activity.
 */
package ru.selvavio.menu

import android.os.Bundle
import android.support.v4.app.Fragment
import ru.selvavio.R
import ru.quaretia.model.SectionItem

class AppOrderItemsNoGroupFragment : AppOrderItemsFragment() {

    override fun getViewResId(): Int = R.layout.fragment_menu_no_groups

    override fun setTitle(title: String) {
        activity?.title = title
    }

    companion object {

        /**
         * Without a stored flag, onCreate keeps restoreState at true.
         */
        fun newInstance(parentGroup: SectionItem?): Fragment {
            val fragment = AppOrderItemsNoGroupFragment()
            val args = Bundle()
            args.putSerializable("SECTION_ITEM_KEY", parentGroup)
            fragment.arguments = args
            return fragment
        }

    }
}
