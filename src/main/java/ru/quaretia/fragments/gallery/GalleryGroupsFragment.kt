/*
 * Gallery version of the menu groups screen. It fills MenuGroupsFragment's two hooks: a nested
 * group opens another GalleryGroupsFragment, and startMenuItemsActivity hands the section to the
 * gallery items activity through MENU.factory.
 */
package ru.quaretia.fragments.gallery

import android.os.Bundle
import android.support.v4.app.Fragment

import ru.quaretia.MENU
import ru.quaretia.fragments.MenuGroupsFragment
import ru.quaretia.model.SectionItem

class GalleryGroupsFragment : MenuGroupsFragment() {

    override fun newMenuGroupsFragmentInstance(item: SectionItem): Fragment {
        return newInstance(item)
    }

    override fun startMenuItemsActivity(item: SectionItem) {
        // activity!! throws if the fragment is not attached when this is called.
        MENU.factory.startGalleryItemsActivity(activity!!, item)
    }

    companion object {
        fun newInstance(): Fragment {
            val args = Bundle()
            val fragment = GalleryGroupsFragment()
            fragment.arguments = args
            return fragment
        }

        /**
         * The parent group is serialized into the arguments under GROUP_KEY. The no-argument
         * newInstance above leaves that key absent.
         */
        fun newInstance(parentGroup: SectionItem): Fragment {
            val args = Bundle()
            args.putSerializable("GROUP_KEY", parentGroup)
            val fragment = GalleryGroupsFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
