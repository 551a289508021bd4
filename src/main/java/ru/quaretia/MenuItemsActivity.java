/*
 * Hosts a single items fragment for one SectionItem in R.id.fragment_container. On first creation
 * it reads the section from the intent, using a built-in default section when none was given.
 * getItemsFragment then picks a gallery or a menu fragment by content type, and subclasses change
 * the choice or the fragments through the overridable hooks.
 */
package ru.quaretia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import ru.braretro.BaseActivity;
import ru.quaretia.model.ContentType;
import ru.quaretia.model.SectionItem;

public class MenuItemsActivity extends BaseActivity {

    protected static final String SECTION_ITEM_KEY = "SECTION_ITEM_KEY";

    public static void startActivity(Activity activity, SectionItem sectionItem) {
        Intent intent = new Intent(activity, MenuItemsActivity.class);
        intent.putExtra(SECTION_ITEM_KEY, sectionItem);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_menu_items);

        // Only added on a fresh start, because after recreation the fragment manager restores the
        // fragment it already had and a second add would stack a duplicate.
        if (savedInstanceState == null) {

            SectionItem sectionItem = (SectionItem)getIntent().getSerializableExtra(SECTION_ITEM_KEY);
            // An intent without SECTION_ITEM_KEY still opens a screen, using this fallback section
            // with id "1".
            if (sectionItem == null) {
                sectionItem = new SectionItem("1", "", "Меню");
            }
            Fragment fragment = getItemsFragment(sectionItem);

            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, fragment)
                    .commit();
        }
    }

    protected Fragment getItemsFragment(SectionItem sectionItem) {
        // Image sections go to the gallery hook, and every other content type, including an unset
        // one, goes to the menu hook.
        if (ContentType.CONTENT_TYPE_IMAGES == sectionItem.getContentType()) {
            return newGalleryItemsFragmentInstance(sectionItem);
        } else {
            return newMenuItemsFragmentInstance(sectionItem);
        }
    }


    /**
     * Overridable factory hooks, so subclasses can swap the fragments without touching onCreate.
     */
    protected Fragment newMenuItemsFragmentInstance(SectionItem sectionItem) {
        return MENU.INSTANCE.getFactory().newInstanceMenuItemsFragment(sectionItem);
    }

    protected Fragment newGalleryItemsFragmentInstance(SectionItem sectionItem) {

        return MENU.INSTANCE.getFactory().newInstanceGalleryItemsFragment(sectionItem);
    }
}
