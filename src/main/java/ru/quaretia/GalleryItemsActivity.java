/*
 * An items screen that keeps MenuItemsActivity's startup and fragment hosting but always shows the
 * factory's gallery items fragment. It drops the base class's content-type switch.
 */
package ru.quaretia;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import ru.quaretia.model.SectionItem;

public class GalleryItemsActivity extends MenuItemsActivity {

    /**
     * Hides the base constant with the same value, so intents built by either class are read the
     * same way.
     */
    protected static final String SECTION_ITEM_KEY = "SECTION_ITEM_KEY";

    public static void startActivity(Activity activity, SectionItem sectionItem) {
        Intent intent = new Intent(activity, GalleryItemsActivity.class);
        intent.putExtra(SECTION_ITEM_KEY, sectionItem);
        activity.startActivity(intent);
    }

    /**
     * Skips the base class's check of the section's content type, so even a non-image section is
     * shown as a gallery.
     */
    @Override
    protected Fragment getItemsFragment(SectionItem sectionItem) {
        return newGalleryItemsFragmentInstance(sectionItem);
    }

    @Override
    protected Fragment newGalleryItemsFragmentInstance(SectionItem sectionItem) {
        return MENU.INSTANCE.getFactory().newInstanceGalleryItemsFragment(sectionItem);
    }
}
