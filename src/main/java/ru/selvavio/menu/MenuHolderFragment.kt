/*
 * The section travels in the arguments under GROUP_KEY and is read back in onCreate. onViewCreated
 * sorts its children and builds the pager and tabs from them, and onResume sets the action bar
 * each time the screen returns.
 */
package ru.selvavio.menu

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ru.braretro.BaseFragment
import ru.quaretia.model.SectionItem
import ru.selvavio.R

/**
 * Shows a section's child sections as tabs, each tab the items of one child.
 */
class MenuHolderFragment : BaseFragment() {

    companion object {
        fun newInstance(sectionItem: SectionItem): Fragment {
            val fragment = MenuHolderFragment()
            val args = Bundle()
            args.putSerializable("GROUP_KEY", sectionItem)
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var sectionItem: SectionItem

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! throws when the fragment was made without newInstance and so has no arguments.
        sectionItem = arguments!!.getSerializable("GROUP_KEY") as SectionItem
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_menu_holder, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sorts by sort read as a number, with a null or non-numeric value counting as 0; sortedBy
        // is stable, so ties keep their order. Example: "10", null, "2" become null, "2", "10".
        val children = sectionItem.sections.sortedBy { it.sort?.toIntOrNull() ?: 0 }
        val pager = view.findViewById<ViewPager>(R.id.pager)
        // The children keep the action bar this screen sets.
        pager.adapter = object : FragmentStatePagerAdapter(childFragmentManager) {
            override fun getItem(position: Int): Fragment = AppOrderItemsFragment.newInstance(children[position], restoreState = false)
            override fun getCount(): Int = children.size
            override fun getPageTitle(position: Int): CharSequence = children[position].title
        }
        view.findViewById<TabLayout>(R.id.tabs).setupWithViewPager(pager)
    }

    override fun onResume() {
        super.onResume()
        setSupportActionBarText(sectionItem.title)
        setSupportActionIcon(null)
        supportActionBar?.setHomeButtonEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_back)
    }
}
