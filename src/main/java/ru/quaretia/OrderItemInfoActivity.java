/*
 * An order version of MenuItemInfoActivity that keeps its paging and state handling but builds
 * order item info pages. It titles the screen Basket when launched in basket mode and attaches a
 * single basket options fragment. As OrderItemInfoFragmentListener it lets a page ask the activity
 * to close.
 */
package ru.quaretia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

import ru.quaretia.fragments.orders.OrderItemInfoFragmentListener;
import ru.quaretia.model.BarMenuItem;
import ru.quaretia.model.DataContainer;

public class OrderItemInfoActivity extends MenuItemInfoActivity implements OrderItemInfoFragmentListener {

    /**
     * Same bundle as the base launcher but without a title entry, and isBasket is again unboxed,
     * so null throws.
     */
    public static void startActivity(Activity activity, int index, List<BarMenuItem> gallery, Boolean isBasket) {
        Bundle args = new Bundle();
        args.putSerializable(ITEMS_KEY, new DataContainer<>(gallery));
        args.putInt(INDEX_KEY, index);
        args.putBoolean(IS_BASKET_KEY, isBasket);

        Intent intent = new Intent(activity, OrderItemInfoActivity.class);
        intent.putExtras(args);
        activity.startActivity(intent);
    }


    @Override
    protected Fragment newMenuItemInfoFragmentInstance(BarMenuItem menuItem) {
        // Uses the basket flag restored or read by super.onCreate, which runs before any page is
        // requested.
        return MENU.INSTANCE.getFactory().newInstanceOrderItemInfoFragment(menuItem, mIsBasket);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the flag from the intent rather than from mIsBasket, which gives the same answer
        // after recreation because the activity keeps its launching intent.
        if (getIntent().getBooleanExtra(IS_BASKET_KEY, false)) {
            setTitle(getString(R.string.Basket));
        }
        addBaketMenuFragment();
    }

    /**
     * The tag check keeps a restored fragment from being added a second time when the activity is
     * recreated.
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

    @Override
    public void close() {
        finish();
    }
}
