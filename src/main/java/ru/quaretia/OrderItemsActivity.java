/*
 * An order version of MenuItemsActivity. It keeps the base class's intent handling and fragment
 * hosting, then adds a basket options fragment once under a fixed tag. Items come either from the
 * factory's order items fragment or, for image sections, straight from GalleryItemsFragment
 * without going through the factory.
 */
package ru.quaretia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import ru.quaretia.fragments.gallery.GalleryItemsFragment;
import ru.quaretia.model.ContentType;
import ru.quaretia.model.SectionItem;

public class OrderItemsActivity extends MenuItemsActivity {

    /**
     * Same value as the base key, so the base onCreate reads the section this launcher stores.
     */
    protected static final String SECTION_ITEM_KEY = "SECTION_ITEM_KEY";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.onCreate adds the items fragment only on a fresh start, but this runs on every
        // creation, and the tag check inside prevents duplicates.
        addBaketMenuFragment();
    }

    public static void startActivity(Activity activity, SectionItem sectionItem) {
        Intent intent = new Intent(activity, OrderItemsActivity.class);
        intent.putExtra(SECTION_ITEM_KEY, sectionItem);
        activity.startActivity(intent);
    }

    @Override
    protected Fragment getItemsFragment(SectionItem sectionItem) {
        // Same content-type switch as the base class: image sections go to the gallery hook and
        // all others go to the menu hook.
        if (ContentType.CONTENT_TYPE_IMAGES == sectionItem.getContentType()) {
            return newGalleryItemsFragmentInstance(sectionItem);
        } else {
            return newMenuItemsFragmentInstance(sectionItem);
        }
    }

    @Override
    protected Fragment newMenuItemsFragmentInstance(SectionItem sectionItem) {
        return MENU.INSTANCE.getFactory().newInstanceOrderItemsFragment(sectionItem);
    }

    @Override
    protected Fragment newGalleryItemsFragmentInstance(SectionItem sectionItem) {
        // Builds the gallery fragment directly through the Kotlin companion rather than the
        // MENU.INSTANCE factory, so factory changes do not affect it.
        return GalleryItemsFragment.Companion.newInstance(sectionItem);
    }

    /**
     * Adds the fragment without a container id, and commits even when the tag lookup finds an
     * existing copy and nothing is added.
     */
    protected void addBaketMenuFragment() {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment basketOptionsItemFragment = manager.findFragmentByTag("BasketOptionsItemFragment");
        if (basketOptionsItemFragment == null) {
            transaction.add(MENU.INSTANCE.getFactory().newInstanceBasketOptionsItemFragment(), "BasketOptionsItemFragment");
        }
        transaction.commit();
    }
}
