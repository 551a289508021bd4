/*
 * Builds the top-level menu screen on top of the shared section-list fragment, showing sections in
 * two columns with a small even spacing. After data loads it puts a favorites pseudo-section
 * first, and clicks route it to the favorites list, while sections with several subsections open a
 * holder fragment and the rest go to the base behaviour. Each resume resets the action bar to the
 * logo without up navigation, and back presses pop this fragment manager's back stack.
 */
package ru.selvavio.menu

import android.os.Bundle
import android.support.v4.app.Fragment

import ru.brisarex.dip2px
import ru.brisarex.recyclerview.VerticalSpaceItemDecoration
import ru.braretro.BaseFragment
import ru.braretro.IBackButtonSupportFragment
import ru.selvavio.App
import ru.selvavio.R
import ru.quaretia.fragments.orders.OrderGroupsFragment
import ru.quaretia.model.SectionItem

class TopMenuFragment : OrderGroupsFragment(), IBackButtonSupportFragment {
    companion object {
        /**
         * The section is stored as a serializable argument under "GROUP_KEY".
         */
        fun newInstance(sectionItem: SectionItem): BaseFragment {
            val fragment = TopMenuFragment()
            val args = Bundle()
            args.putSerializable("GROUP_KEY", sectionItem)
            fragment.arguments = args
            return fragment
        }
    }

    override fun addItemDecorations() {
        // 2 dp converted to pixels is applied to all four sides of each row.
        val padding = 2.dip2px(App.instance)
        mListView?.addItemDecoration(VerticalSpaceItemDecoration(padding, padding, padding, padding))
    }

    override fun newMenuGroupsFragmentInstance(item: SectionItem): Fragment {
        // More than one subsection opens the holder fragment; otherwise the base class chooses.
        return if (item.sections.size > 1) MenuHolderFragment.newInstance(item) else super.newMenuGroupsFragmentInstance(item)
    }

    override fun newMenuItemsFragmentInstance(parentGroup: SectionItem): Fragment {
        return AppOrderItemsNoGroupFragment.newInstance(parentGroup)
    }

    override val itemResId: Int
        get() = R.layout.fragment_app_menu_groups_item

    override val columnCount: Int
        get() = 2


    /**
     * Clears the title, shows the logo and disables home/up, undoing what a child screen may have
     * set.
     */
    private fun restoreState() {
        setSupportActionBarText(null)
        setSupportActionIcon(R.drawable.logo)
        supportActionBar?.setHomeButtonEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
    }

    override fun onResume() {
        super.onResume()
        restoreState()
    }

    // Prepends a pseudo-section with id "-1" that opens the favorites list
    override fun onDataLoaded() {
        data?.add(0, SectionItem("-1", "favorites", "Избранное").apply {
            sort = "-1"
        })
    }

    override fun onClick(item: SectionItem) {
        // The id "-1" matches the pseudo-section added in onDataLoaded; the favorites screen goes
        // on the back stack so back returns here.
        if (item.id == "-1") {
            fragmentManager?.beginTransaction()
                ?.replace(R.id.fragment_container, AppFavoritesItemsFragment())
                ?.addToBackStack(item.id)
                ?.commit()
        } else
            super.onClick(item)
    }


    /**
     * Returns true only when an entry was popped, leaving an empty stack's back press to the
     * caller.
     */
    override fun onBackPressed() = if ((fragmentManager?.backStackEntryCount ?: 0) > 0) {
        fragmentManager?.popBackStack()
        true
    } else
        false
}
