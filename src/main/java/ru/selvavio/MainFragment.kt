/*
 * Hosts a five-tab bottom navigation bar and swaps one child fragment into fragment_container for
 * whichever tab is selected. A requested tab key comes from the creation arguments or from
 * refreshArguments and is kept in _showFragment. Setting the bar's selectedItemId routes through
 * onNavigationItemSelected, which redraws every tab's custom view, uses up the pending _args once
 * and commits a replace transaction. onViewCreated must install the listener before
 * onViewStateRestored makes its first selection.
 */
package ru.selvavio

import android.os.Bundle
import android.support.design.internal.BottomNavigationItemView
import android.support.design.internal.BottomNavigationMenuView
import android.support.design.widget.BottomNavigationView
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import ru.braretro.IBackButtonSupportFragment
import ru.selvavio.bonuses.BonusesFragment
import ru.selvavio.browser.AppActionsBrowserFragment
import ru.selvavio.menu.AppOrdersHistoryFragment
import ru.selvavio.menu.MenuFlowFragment

class MainFragment : FlowFragment(), BottomNavigationView.OnNavigationItemSelectedListener, IBackButtonSupportFragment {

    /**
     * FRAGMENT_KEY names the argument; its value should be one of the four tab keys below, and the
     * miOther tab has no key, so it cannot be requested this way.
     */
    companion object {
        const val FRAGMENT_KEY = "FRAGMENT_KEY"
        const val MENU_FRAGMENT_KEY = "MENU_FRAGMENT_KEY"
        const val BONUSES_FRAGMENT_KEY = "BONUSES_FRAGMENT_KEY"
        const val STOCK_FRAGMENT_KEY = "STOCK_FRAGMENT_KEY"
        const val HISTORY_FRAGMENT_KEY = "HISTORY_FRAGMENT_KEY"
    }

    /**
     * Pending tab key, applied once the view exists; each tab selection clears it.
     */
    private var _showFragment: String? = null
    /**
     * Bundle given to the next selection only, where only the bonuses tab makes use of it.
     */
    private var _args: Bundle? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Read arguments only on first creation, so a recreated fragment does not force the
        // requested tab again over the restored selection.
        if(savedInstanceState == null && arguments != null) {
            _showFragment = arguments?.getString(FRAGMENT_KEY, _showFragment)
            _args = arguments
        }
    }

    /**
     * Lets the host push new arguments into a live instance; a bundle without FRAGMENT_KEY is only
     * stored for the next selection. It needs the view to exist, because showFragment dereferences
     * view!!.
     */
    fun refreshArguments(args: Bundle?) {
        _args = args

        if(args != null && args.containsKey(FRAGMENT_KEY))
            showFragment(args.getString(FRAGMENT_KEY))
    }

    /**
     * Maps a key to its menu item; for example BONUSES_FRAGMENT_KEY selects miBonuses, and the
     * listener then builds BonusesFragment from the pending args. An unknown key selects nothing
     * and stays stored.
     */
    private fun showFragment(fragmentKey: String?) {
        _showFragment = fragmentKey

        _showFragment?.let { fk ->
            when (fk) {
                MENU_FRAGMENT_KEY -> view!!.findViewById<BottomNavigationView>(R.id.bottom_navigation)?.selectedItemId = R.id.miMenu
                BONUSES_FRAGMENT_KEY -> view!!.findViewById<BottomNavigationView>(R.id.bottom_navigation)?.selectedItemId = R.id.miBonuses
                STOCK_FRAGMENT_KEY -> view!!.findViewById<BottomNavigationView>(R.id.bottom_navigation)?.selectedItemId = R.id.miStock
                HISTORY_FRAGMENT_KEY -> view!!.findViewById<BottomNavigationView>(R.id.bottom_navigation)?.selectedItemId = R.id.miOrders
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_main, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null tint list draws each tab icon in its own colors, so the separate active and
        // inactive drawables stay visible.
        this.view!!.findViewById<BottomNavigationView>(R.id.bottom_navigation).apply {
            this.itemIconTintList = null
        }

        this.view!!.findViewById<BottomNavigationView>(R.id.bottom_navigation).apply {
            this.setOnNavigationItemSelectedListener(this@MainFragment)
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        // Redraws the custom tab views for the current selection, so the bar shows them even when
        // no selection event follows.
        view!!.findViewById<BottomNavigationView>(R.id.bottom_navigation).apply {
            setBottomNavigationItemViews(this.selectedItemId)
        }

        // A pending key wins; otherwise only a fresh start defaults to the menu tab, and a restore
        // leaves the container as it is.
        if(_showFragment != null)
            showFragment(_showFragment)
        else if (savedInstanceState == null) {
            view!!.findViewById<BottomNavigationView>(R.id.bottom_navigation).apply {
                this.selectedItemId = R.id.miMenu
            }
        }
    }

    /**
     * Replaces the contents of one tab with the active or inactive custom layout. It relies on the
     * bar's first child being the BottomNavigationMenuView with items in menu order; the casts
     * throw otherwise.
     */
    private fun setBottomNavigationItemView(itemIndex: Int, isActive: Boolean, iconResId: Int, activeIconResId: Int, title: String) {
        val menuView = view!!.findViewById<BottomNavigationView>(R.id.bottom_navigation).getChildAt(0) as BottomNavigationMenuView

        val navItemView = menuView.getChildAt(itemIndex) as BottomNavigationItemView
        val resId = if(isActive) R.layout.custom_bottom_item_active else R.layout.custom_bottom_item
        val newView = LayoutInflater.from(this.context).inflate(resId, menuView, false)
        newView.findViewById<ImageView>(R.id.icon).setImageResource(if(isActive) activeIconResId else iconResId)
        newView.findViewById<TextView>(R.id.title).apply {
            this.text = title
        }

        // Removing the stock icon and label leaves only the custom layout inside the tab.
        navItemView.removeAllViews()
        navItemView.addView(newView)
    }

    /**
     * The indices must follow the menu order: 0 bonuses, 1 menu, 2 orders, 3 stock, 4 other. For
     * miOrders only index 2 gets the active layout.
     */
    private fun setBottomNavigationItemViews(activeItemId: Int) {
        setBottomNavigationItemView(0, activeItemId == R.id.miBonuses, R.drawable.ic_bar_bonuses, R.drawable.ic_bar_bonuses_active, "Бонусы")
        setBottomNavigationItemView(1, activeItemId == R.id.miMenu, R.drawable.ic_bar_menu, R.drawable.ic_bar_menu_active, "Меню")
        setBottomNavigationItemView(2, activeItemId == R.id.miOrders, R.drawable.ic_bar_orders, R.drawable.ic_bar_orders_active, "Заказы")
        setBottomNavigationItemView(3, activeItemId == R.id.miStock, R.drawable.ic_bar_stock, R.drawable.ic_bar_stock_active, "Акции")
        setBottomNavigationItemView(4, activeItemId == R.id.miOther, R.drawable.ic_bar_other, R.drawable.ic_bar_other_active, "Ещё")
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        var frag: Fragment? = null

        // Clearing the key keeps a later view-state restore from forcing this tab again.
        _showFragment = null

        setBottomNavigationItemViews(item.itemId)

        val params = AppPrefs.httpParams
        // Takes the pending args and clears them, so reselecting bonuses later passes null.
        val args = _args
        _args = null

        when (item.itemId) {
            R.id.miBonuses -> frag = BonusesFragment.createInstance(args)
            R.id.miMenu -> frag = MenuFlowFragment.newInstance()
            R.id.miOrders -> frag = AppOrdersHistoryFragment()
            R.id.miOther -> frag = OthersFlowFragment()
            // The stock tab's page URL gets the string form of AppPrefs.httpParams appended as its
            // query.
            R.id.miStock -> frag = AppActionsBrowserFragment.newInstance("Акции", "https://app-backend.example/frames/stock.php?${params}")
        }

        // Returning true marks the item as selected, while an unmatched id returns false and
        // leaves the fragment and the selection unchanged.
        if (frag != null) {
            childFragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, frag)
                    .commit()
            return true
        }

        return false
    }


}
