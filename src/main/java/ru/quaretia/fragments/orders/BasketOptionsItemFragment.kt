/*
 * Adds a basket action to the options menu. Its text view shows the summed cost of every basket
 * row from MENU.db's basketItemDao. Tapping the action starts the basket activity. The
 * subscription starts when the menu is created, is replaced each time the menu is created again,
 * and is disposed in onDestroy.
 */
package ru.quaretia.fragments.orders

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.MenuItemCompat
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.widget.TextView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import ru.quaretia.AppLog
import ru.quaretia.MENU
import ru.quaretia.R
import ru.quaretia.model.BarMenuItem

open class BasketOptionsItemFragment : Fragment() {

    /**
     * Despite its name, this view shows the basket's total cost, not a count.
     */
    private var mOrdersCountMenuItem: TextView? = null
    var menuItem: MenuItem? = null
    private var mSubscriber: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.basket_menu, menu)

        menuItem = menu.findItem(R.id.menu_item_basket)
        val actionView = MenuItemCompat.getActionView(menuItem)
        actionView.setOnClickListener { startBasketActivity() }
        // The as cast requires ordersCountTextView to be inside the action view.
        mOrdersCountMenuItem = menuItem?.actionView?.findViewById(R.id.ordersCountTextView) as TextView
        subscribe()

        super.onCreateOptionsMenu(menu, inflater)
    }

    private fun startBasketActivity() {
        MENU.factory.startBasketActivity(activity!!)
    }

    open fun refreshInfo(items: List<BarMenuItem>) {

        // Sums calcFullCost over the raw rows without merging them. An empty basket gives 0.0,
        // which is then formatted by getCostWithRub.
        var summary = 0.0
        for (item in items) {
            summary += item.calcFullCost()
        }
        mOrdersCountMenuItem?.text = BarMenuItem.getCostWithRub(summary)
    }

    companion object {

        const val TAG = "BasketOptionsItemFragment"

        fun newInstance(): BasketOptionsItemFragment {
            return BasketOptionsItemFragment()
        }
    }

    private fun subscribe() {
        setLoading(true)
        // A menu made again subscribes again; the previous menu's subscription ends here.
        mSubscriber?.dispose()
        mSubscriber = MENU.db.basketItemDao()
                .getAllFlowable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ barMenuItems ->
                    setLoading(false)
                    refreshInfo(barMenuItems)
                }, { throwable ->
                    setLoading(false)
                    AppLog.e(activity, throwable)
                })
    }

    /**
     * No-op here, so the loading calls in subscribe have no effect.
     */
    private fun setLoading(loading: Boolean) {

    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the updates to the cost view once the fragment is destroyed.
        if (mSubscriber != null) {
            mSubscriber!!.dispose()
        }
    }
}
