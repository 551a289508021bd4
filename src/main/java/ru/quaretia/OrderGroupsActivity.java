/*
 * A groups screen built on MenuGroupsActivity for ordering. It routes every fragment hook to the
 * factory's order fragments, with both the gallery-items and the menu-items hooks giving an order
 * items fragment. After the base onCreate it attaches the basket options fragment, which has no
 * view container, under a fixed tag.
 */
package ru.quaretia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import ru.quaretia.model.SectionItem;

public class OrderGroupsActivity extends MenuGroupsActivity {

    public static void startActivity(Activity activity, SectionItem sectionItem) {
        Intent intent = new Intent(activity, OrderGroupsActivity.class);
        intent.putExtra("SECTION_ITEM_KEY", sectionItem);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs after super.onCreate so the base screen is set up first, and it runs on every
        // creation, including recreation.
        addBaketMenuFragment();
    }

    @Override
    protected Fragment newGalleryItemsFragmentInstance(SectionItem sectionItem) {
        return MENU.INSTANCE.getFactory().newInstanceOrderItemsFragment(sectionItem);
    }

    /**
     * Gives the same order items fragment as the gallery hook, so content type makes no difference
     * on this screen.
     */
    @Override
    protected Fragment newMenuItemsFragmentInstance(SectionItem sectionItem) {
        return MENU.INSTANCE.getFactory().newInstanceOrderItemsFragment(sectionItem);
    }

    @Override
    protected Fragment newGroupsFragmentInstance(SectionItem sectionItem) {
        return MENU.INSTANCE.getFactory().newInstanceOrderGroupsFragment(sectionItem);
    }

    /**
     * The tag lookup finds a fragment restored after recreation, so only one copy is ever added.
     * It is added without a container id, and the transaction is committed even when it holds
     * nothing.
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
