/*
 * Gallery version of the menu items list. It sets the row layout, and a tapped item opens the item
 * info activity with the section's full title path, the item's position and the whole mData list.
 */
package ru.quaretia.fragments.gallery

import android.os.Bundle
import android.support.v4.app.Fragment
import android.text.TextUtils

import ru.quaretia.MENU
import ru.quaretia.fragments.MenuItemsFragment
import ru.quaretia.model.BarMenuItem
import ru.quaretia.model.SectionItem

class GalleryItemsFragment : MenuItemsFragment() {

    override fun getItemResId(): Int
        = ru.quaretia.R.layout.fragment_gallery_items_item

    override fun onClick(item: BarMenuItem) {
        // mSectionItem must be set or !! throws. For example, titlesPath "Bar/Wine" and title
        // "Red" give "Bar/Wine/Red"; a null or empty titlesPath leaves just "Red".
        var titlePath = mSectionItem!!.title
        if (!TextUtils.isEmpty(mSectionItem!!.titlesPath)) {
            titlePath = "${mSectionItem!!.titlesPath}/$titlePath"
        }
        // indexOf uses equals and gives -1 if the item is not in mData. The false flag is passed
        // through to the factory unchanged.
        MENU.factory.startMenuItemInfoActivity(activity!!, titlePath, mData.indexOf(item), mData, false)
    }

    companion object {
        fun newInstance(parentGroup: SectionItem): Fragment {
            val fragment = GalleryItemsFragment()

            val args = Bundle()
            args.putSerializable("SECTION_ITEM_KEY", parentGroup)
            fragment.arguments = args
            return fragment
        }
    }
}
