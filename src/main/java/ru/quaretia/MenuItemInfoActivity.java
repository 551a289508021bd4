/*
 * Pages sideways through a list of BarMenuItem, opening at a given index, with one fragment per
 * item built by an overridable hook that also receives the basket flag. The list, start index and
 * flag come from the launching intent on first creation and from the saved state after recreation.
 * onSaveInstanceState writes them back under the same keys, so both paths cast and read
 * identically.
 */
package ru.quaretia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;
import java.util.List;

import ru.braretro.BaseActivity;
import ru.quaretia.model.BarMenuItem;
import ru.quaretia.model.DataContainer;

public class MenuItemInfoActivity extends BaseActivity {

    protected static final String INDEX_KEY = "INDEX_KEY";
    protected static final String ITEMS_KEY = "ITEMS_KEY";
    protected static final String IS_BASKET_KEY = "IS_BASKET_KEY";

    /**
     * The list travels wrapped in DataContainer, under ITEMS_KEY. putBoolean unboxes isBasket, so
     * passing null throws NullPointerException.
     */
    public static void startActivity(Activity activity, String title, int index, List<BarMenuItem> gallery, Boolean isBasket) {
        Bundle args = new Bundle();
        args.putSerializable(ITEMS_KEY, new DataContainer<>(gallery));
        args.putInt(INDEX_KEY, index);
        args.putBoolean(IS_BASKET_KEY, isBasket);
        args.putString("TITLE_KEY", title);

        Intent intent = new Intent(activity, MenuItemInfoActivity.class);
        intent.putExtras(args);
        activity.startActivity(intent);
    }

    /**
     * Filled in onCreate before the pager adapter is attached, because the adapter reads this list
     * for both its page count and its pages.
     */
    private List<BarMenuItem> mData = new ArrayList<>();
    private int mIndex = 0;
    protected Boolean mIsBasket = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_menu_item_info);

        // A non-null bundle means the activity is being recreated, so the saved values take the
        // place of the intent extras.
        if (savedInstanceState != null) {
            mIndex = savedInstanceState.getInt(INDEX_KEY, 0);
            mData = ((DataContainer<BarMenuItem>) savedInstanceState.getSerializable(ITEMS_KEY)).getData();
            mIsBasket = savedInstanceState.getBoolean(IS_BASKET_KEY, false);
        } else {
            mIndex = getIntent().getIntExtra(INDEX_KEY, 0);

            mData = ((DataContainer<BarMenuItem>)getIntent().getSerializableExtra(ITEMS_KEY)).getData();
            mIsBasket = getIntent().getBooleanExtra(IS_BASKET_KEY, false);

        }

        // Instantiate a ViewPager and a PagerAdapter.
        ViewPager viewPager = findViewById(R.id.pager);
        // FragmentStatePagerAdapter asks getItem for pages only as the pager needs them, and it
        // can drop and rebuild fragments for pages that are off screen.
        FragmentStatePagerAdapter pagerAdapter = new ScreenSlidePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Set after setAdapter so the index refers to a page of the loaded list, e.g. index 2 with
        // five items opens the third item.
        viewPager.setCurrentItem(mIndex);
    }


    @Override
    protected void onSaveInstanceState(@NonNull Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putInt(INDEX_KEY, mIndex);
        // Wrapped in DataContainer again so that the restore branch of onCreate can use the same
        // cast as the intent branch.
        savedInstanceState.putSerializable(ITEMS_KEY, new DataContainer<>(mData));
        savedInstanceState.putSerializable(IS_BASKET_KEY, mIsBasket);
    }

    /**
     * Subclasses override this to build a different page fragment, and mIsBasket has already been
     * set by onCreate when pages are requested.
     */
    protected Fragment newMenuItemInfoFragmentInstance(BarMenuItem menuItem) {
        return MENU.INSTANCE.getFactory().newInstanceMenuItemInfoFragment(menuItem, mIsBasket);
    }

    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
        ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // position runs from 0 to getCount() - 1, so each page maps straight onto one list
            // entry.
            return newMenuItemInfoFragmentInstance(mData.get(position));
        }

        @Override
        public int getCount() {
            return mData.size();
        }
    }

}
