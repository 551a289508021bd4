/*
 * Shows a menu section's items as a list of order items, with a back arrow in the action bar and
 * live updates when an item's modifier changes elsewhere. A flag from the creation arguments,
 * carried through saved state, decides whether each resume redraws the action bar. A broadcast
 * receiver is registered on attach and removed on detach or destroy. When the receiver is told
 * about an item, it swaps that item's selected modifier and refreshes only that row.
 */
package ru.selvavio.menu

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v7.widget.DividerItemDecoration
import ru.brisarex.dip2px
import ru.brisarex.recyclerview.VerticalSpaceItemDecoration
import ru.selvavio.App
import ru.selvavio.R
import ru.quaretia.fragments.orders.OrderItemsFragment
import ru.quaretia.model.SectionItem

open class AppOrderItemsFragment : OrderItemsFragment() {

    /**
     * Defaults to true, so the action bar is configured unless the caller passes false.
     */
    private var restoreState: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state is read before arguments, so after recreation the persisted flag wins; with
        // neither bundle present the default true stays.
        val extras = savedInstanceState ?: arguments
        restoreState = extras?.getBoolean(KEY_RESTORE_STATE, restoreState) ?: restoreState
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(KEY_RESTORE_STATE, restoreState)
    }

    /**
     * Left empty so the title is not applied here; the section title reaches the action bar
     * through restoreState instead.
     */
    override fun setTitle(title: String) {
    }

    override fun onResume() {
        super.onResume()
        restoreState()
    }

    private fun restoreState() {
        // When false, the action bar is left as the host set it.
        if (restoreState) {
            setSupportActionBarText(mSectionItem?.title)
            setSupportActionIcon(null)
            supportActionBar?.setHomeButtonEnabled(false)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_back)
        }
    }

    override fun getColumnCount(): Int = resources.getInteger(R.integer.fragment_menu_items_columns_count)

    override fun addDecorations() {
        val itemDecorate = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        itemDecorate.setDrawable(ContextCompat.getDrawable(context!!, R.drawable.menu_items_divider)!!)
        mListView?.addItemDecoration(itemDecorate)

        // 8 dp above and below and 4 dp at the sides, converted to pixels.
        val vertical = dip2px(8, App.instance)
        val horizontal = dip2px(4, App.instance)
        context?.run { mListView?.addItemDecoration(VerticalSpaceItemDecoration(horizontal, vertical, horizontal, vertical)) }
    }

    private inner class DataUpdateReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            when {
                "MENU_ITEM_CHANGED_ACTION" == intent.action -> {
                    val id = intent.getStringExtra("MENU_ITEM_ID_KEY")
                    val modificatorId = intent.getStringExtra("MENU_ITEM_MODIFICATOR_ID_KEY")
                    // Looks up the adapter entry whose item id equals the broadcast id; with no
                    // match the list stays untouched.
                    val appModel = mAdapter.items.firstOrNull { (it as AppMenuItemModel).item.id == id }
                            as AppMenuItemModel?
                    appModel?.run {
                        val modificators = appModel.item.modificators
                        // An unknown or missing modifier id falls back to the item's first
                        // modifier.
                        val newMod = modificators?.firstOrNull { it.externalId == modificatorId }
                                ?: appModel.item.modificators!![0]
                        // Notifies only on a real change, so just that row is rebound.
                        if (newMod != appModel.modelItem) {
                            appModel.modelItem = newMod
                            mAdapter.notifyItemChanged(mAdapter.items.indexOf(appModel))
                        }
                    }
                }
            }

        }
    }

    private var dataUpdateReceiver: BroadcastReceiver? = null

    override fun onAttach(activity: Context?) {
        super.onAttach(activity)
        if (dataUpdateReceiver == null) {
            dataUpdateReceiver = DataUpdateReceiver()
        }
        val filter = IntentFilter("MENU_ITEM_CHANGED_ACTION")
        // Listens only for the menu-item-changed action.
        activity?.registerReceiver(dataUpdateReceiver, filter)
    }

    override fun onDetach() {
        super.onDetach()
        // Whichever of onDetach or onDestroy runs first unregisters; clearing the field keeps the
        // other from unregistering again.
        dataUpdateReceiver?.run {
            activity?.unregisterReceiver(this)
            dataUpdateReceiver = null
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        dataUpdateReceiver?.run {
            activity?.unregisterReceiver(this)
            dataUpdateReceiver = null
        }
    }

    override fun getItemResId(): Int = R.layout.fragment_app_order_menu_items_item

    companion object {

        private const val KEY_RESTORE_STATE = "KEY_RESTORE_STATE"

        /**
         * With restoreState left at true, the fragment sets the back arrow and section title on
         * each resume.
         */
        fun newInstance(parentGroup: SectionItem?, restoreState: Boolean = true): Fragment {
            val fragment = AppOrderItemsFragment()
            val args = Bundle()
            args.putBoolean(KEY_RESTORE_STATE, restoreState)
            args.putSerializable("SECTION_ITEM_KEY", parentGroup)
            fragment.arguments = args
            return fragment
        }

    }
}
