/*
 * A groups screen built on MenuGroupsActivity that swaps in its own layout and builds every
 * fragment from the shared MENU.INSTANCE factory. Groups come from the gallery-groups factory
 * method, while both the gallery-items and the menu-items hooks return a gallery items fragment.
 */
package ru.quaretia;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import ru.quaretia.model.SectionItem;

public class GalleryGroupsActivity extends MenuGroupsActivity {

    /**
     * The literal key must match the SECTION_ITEM_KEY constant the other activities use to read
     * the section back.
     */
    public static void startActivity(Activity activity, SectionItem sectionItem) {
        Intent intent = new Intent(activity, GalleryGroupsActivity.class);
        intent.putExtra("SECTION_ITEM_KEY", sectionItem);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_gallery_groups;
    }

    @Override
    protected Fragment newGalleryItemsFragmentInstance(SectionItem sectionItem) {
        return MENU.INSTANCE.getFactory().newInstanceGalleryItemsFragment(sectionItem);
    }

    /**
     * Returns the same gallery fragment as the gallery hook, so here a section opens as a gallery
     * whatever its content type.
     */
    @Override
    protected Fragment newMenuItemsFragmentInstance(SectionItem sectionItem) {
        return MENU.INSTANCE.getFactory().newInstanceGalleryItemsFragment(sectionItem);
    }

    @Override
    protected Fragment newGroupsFragmentInstance(SectionItem sectionItem) {
        return MENU.INSTANCE.getFactory().newInstanceGalleryGroupsFragment(sectionItem);
    }
}
