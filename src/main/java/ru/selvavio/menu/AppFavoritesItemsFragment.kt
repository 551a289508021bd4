/*
 * Shows favorite items on the order-items list screen, taken from the basket data stream instead
 * of a group. loadData subscribes on an IO thread, clears mData and refills it with the favorite
 * items found recursively, then maps them into menu item models for the adapter and toggles the
 * empty-state group. The subscription is kept so that onDestroy can dispose it, and
 * pull-to-refresh is disabled once the view exists.
 */
package ru.selvavio.menu

import android.os.Bundle
import android.support.constraint.Group
import android.support.v4.app.Fragment
import android.view.View
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import ru.selvavio.R
import ru.quaretia.AppLog
import ru.quaretia.MENU
import ru.quaretia.fragments.MenuItemModel
import ru.quaretia.common.getItemsRecursive
import ru.quaretia.service.ApiService

class AppFavoritesItemsFragment : AppOrderItemsFragment() {

    companion object {
        fun newInstance(): Fragment {
            return AppFavoritesItemsFragment()
        }
    }

    private var mMenuDataSubscriber : Disposable? = null

    /**
     * Runs again on every resume so the action bar shows the fixed title and a back arrow instead
     * of the home icon.
     */
    private fun restoreState() {
        setSupportActionBarText("Избранное")
        setSupportActionIcon(null)
        supportActionBar?.setIcon(null)
        supportActionBar?.setHomeButtonEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_back)
    }

    override fun onResume() {
        super.onResume()
        restoreState()
    }

    /**
     * Ignores the passed title and uses the fragment's own stored title.
     */
    override fun setTitle(title: String) {
        activity?.title = getFragmentTitle()
    }

    override fun loadData(reload: Boolean?) {
        mMenuDataSubscriber = ApiService.basketDataObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    view?.findViewById<Group>(R.id.empty_group)?.visibility = View.GONE
                    setLoading(true)
                }
                .subscribe({
                    mData.clear()
                    // A null response gives an empty list, so the screen shows the empty group.
                    mData.addAll(it?.getItemsRecursive()?.filter { item -> item.favorite == true }?.toList() ?: emptyList())

                    setLoading(false)
                    view?.findViewById<Group>(R.id.empty_group)?.visibility = if ((mData?.size ?: 0) == 0) View.VISIBLE else View.GONE
                    mAdapter.updateList(mData?.map { item -> MENU.factory.newInstanceMenuItemModel(item, false) }?.toList() ?: emptyList<MenuItemModel>())
                }, {
                    setLoading(false)
                    AppLog.e(activity, it)
                })
    }

    override fun onDestroy() {
        super.onDestroy()
        mMenuDataSubscriber?.dispose()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.refresh)?.isEnabled = false
    }

    override fun getViewResId(): Int {
        return R.layout.fragment_app_favorites_menu
    }
}
