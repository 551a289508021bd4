/*
 * Runs the basket screen of a delivery order: it totals the basket items, applies the server
 * discount, an optional bonus write-off and a location-based delivery charge, then starts the
 * order screen. Three requests fill the state, the bonus percent cap, the work-time check plus
 * location list, and the delivery menu with discount and balance, and they are started from
 * onCreate, onViewCreated and onActivityCreated in that order. Their answers can arrive in any
 * order, and each one ends in refreshInfo, which recomputes every figure from the fields and
 * widgets at that moment. The use_bonuses checkbox, the write-off dialog and the location spinner
 * all feed the same cost methods, so the displayed totals and the order amount stay in step.
 */
package ru.selvavio.menu

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.app.AlertDialog
import android.support.v7.widget.AppCompatCheckBox
import android.support.v7.widget.AppCompatSpinner
import android.support.v7.widget.AppCompatTextView
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import com.afollestad.materialdialogs.MaterialDialog
import com.jakewharton.rxbinding2.view.clicks

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import ru.brisarex.dip2px
import ru.brisarex.toString
import ru.brisarex.recyclerview.ItemsHorizontalDividerItemDecoration
import ru.selvavio.App
import ru.selvavio.AppPrefs
import ru.selvavio.R
import ru.selvavio.api.SelvaVioApi
import ru.selvavio.api.model.Location
import ru.selvavio.api.model.MenuDeliveryResponse
import ru.selvavio.bonuses.BonusesInfoActivity
import ru.quaretia.AppLog
import ru.quaretia.fragments.orders.BasketMenuItemsFragment
import ru.quaretia.model.BarMenuItem

class AppBasketMenuItemsFragment : BasketMenuItemsFragment(),
    OffBonusesDialogFragment.OffBonusesDialogFragmentListener{

    override fun getHomeAsUpIndicatorIconResId(): Int? {
        return R.drawable.ic_back
    }

    /**
     * Starts false, so the order button stays disabled until checkTime reports that the place is
     * open.
     */
    private var isWorkTime = false

    /**
     * Supplies the discount fraction, the user's bonus balance, the promocode and the minimum
     * order cost; while it is null every calculation falls back to 0.
     */
    private var menuDeliveryResponse : MenuDeliveryResponse? = null

    /**
     * Bonuses chosen for write-off; the cost methods and doOrder count it only while use_bonuses
     * is ticked.
     */
    private var mOffBonusesAmount = 0.0

    /**
     * Percent of the order that bonuses may cover; null means no percent cap is applied in
     * calcMaxBonuses.
     */
    private var maxBonusesOffPercent : Double? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // With no saved state, or no saved key, the Elvis fallbacks keep the current field values.
        mOffBonusesAmount = savedInstanceState?.getDouble(ARG_VALUE_BONUSES, mOffBonusesAmount) ?: mOffBonusesAmount
        maxBonusesOffPercent = savedInstanceState?.let {
            // The containsKey check is needed because getDouble cannot return null, and an absent
            // key must stay null to mean no cap rather than a cap of 0 percent.
            if (it.containsKey(ARG_MAX_BONUSES_PERCENT)) {
                it.getDouble(ARG_MAX_BONUSES_PERCENT, 0.0)
            } else {
                null
            }
        } ?: maxBonusesOffPercent

        // If the delivery menu has not arrived yet when this answers, the balance falls back to 0,
        // so the preset write-off becomes 0.
        loadOrderBonusesInfo()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putDouble(ARG_VALUE_BONUSES, mOffBonusesAmount)
        maxBonusesOffPercent?.let {
            outState.putDouble(ARG_MAX_BONUSES_PERCENT, it)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.app_basket_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    private fun checkTime() {
        addToDisposable(SelvaVioApi.getWorkTime()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                val title = response?.title
                // A missing answer or an empty title counts as open hours; a title means closed,
                // and the title and desc are shown in a dialog.
                if (response == null || title.isNullOrEmpty()) {
                    isWorkTime = true
                } else {
                    isWorkTime = false
                    activity?.let {
                        AlertDialog.Builder(it).setTitle(response.title)
                            .setMessage(response.desc)
                            .setPositiveButton("OK", null).show()
                    }
                }
                // Needed so the order button's enabled state follows the new isWorkTime.
                refreshInfo()
            }, { e ->
                AppLog.e(activity, e)
            }))
    }

    private fun loadOrderBonusesInfo() {
        addToDisposable(SelvaVioApi.orderBonusesInfo()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                maxBonusesOffPercent = it.maxPercents
                // calcMaxBonuses already uses the percent just stored, and the result is also
                // capped by the balance.
                val maxBonuses = calcMaxBonuses()
                val balance = menuDeliveryResponse?.user?.bonuses?.balance?.toDoubleOrNull() ?: 0.0
                mOffBonusesAmount = Math.min(maxBonuses, balance)
                refreshInfo()
            }, { e ->
                AppLog.e(activity, e)
            }))
    }

    private fun loadDeliveryMenu() {
        // The progress bar is shown on subscribe and hidden on both success and error.
        addToDisposable(SelvaVioApi.getMenuDelivery(AppPrefs.token)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { view!!.findViewById<ProgressBar>(R.id.discount_progress)?.visibility = View.VISIBLE }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                view!!.findViewById<ProgressBar>(R.id.discount_progress)?.visibility = View.GONE
                menuDeliveryResponse = it
                refreshInfo()
            }, { e ->
                view!!.findViewById<ProgressBar>(R.id.discount_progress)?.visibility = View.GONE
                AppLog.e(activity, e)
            }))
    }

    private fun loadLocations() {
        // This bar is shown here and never hidden by this method, unlike locations_progressBar.
        view!!.findViewById<ProgressBar>(R.id.discount_progress)?.visibility = View.VISIBLE
        addToDisposable(SelvaVioApi.getLocations()
            .subscribeOn(Schedulers.io())
            .doOnSubscribe {
                view!!.findViewById<ProgressBar>(R.id.locations_progressBar)?.visibility = View.VISIBLE
                // The delivery info is hidden while loading; the spinner listener shows it again
                // only when the chosen location has non-empty info.
                view!!.findViewById<AppCompatTextView>(R.id.delivery_info_textView)?.visibility = View.GONE
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ locationsResponse ->
                view!!.findViewById<ProgressBar>(R.id.locations_progressBar)?.visibility = View.GONE
                view!!.findViewById<AppCompatSpinner>(R.id.locations_spinner)?.let {
                    val adapter = ArrayAdapter<Location>(context, R.layout.layout_location_item, locationsResponse)
                    adapter.setDropDownViewResource(R.layout.layout_location_dropdown_item)
                    it.adapter = adapter
                }

                // Restores the location saved by the spinner listener; with no stored id the
                // spinner keeps its default selection.
                AppPrefs.location_id?.let { location_id ->
                    view!!.findViewById<AppCompatSpinner>(R.id.locations_spinner).let {
                        var index = 0
                        locationsResponse?.let { locations ->
                            index = locations.indexOfFirst { location -> location.id == location_id }
                        }
                        it.setSelection(index)
                    }
                }
            }, { e ->
                view!!.findViewById<ProgressBar>(R.id.locations_progressBar)?.visibility = View.GONE
                AppLog.e(activity, e)
            }))
    }

    /**
     * Delivery is charged only while the cost after discount and bonuses is below deliveryFree.
     * For example, with deliveryFree 1000 and deliveryCost 150, a cost of 800 gives 150 and 1200
     * gives 0, and with no location selected the result is 0.
     */
    private fun calcDeliveryCost(): Double {
        val fullCost = calcCostWithoutDelivery()
        val location = view!!.findViewById<AppCompatSpinner>(R.id.locations_spinner)
            ?.selectedItem as Location?
        return if (fullCost < (location?.terms?.deliveryFree ?: 0.0)) location?.terms?.deliveryCost ?: 0.0 else 0.0
    }

    /**
     * The discount is a fraction of the item total, and the result never drops below 0. For
     * example, items 1000, discount 0.1 and 200 bonuses ticked give 1000 - 100 - 200 = 700.
     */
    private fun calcCostWithoutDelivery(): Double {
        var fullCost = 0.0
        mData.forEach { barMenuItem ->
            fullCost += barMenuItem.calcFullCost()
        }
        val discount = (menuDeliveryResponse?.discount ?: 0.0) * fullCost
        val bonus =
            if (view!!.findViewById<AppCompatCheckBox>(R.id.use_bonuses)?.isChecked == true)
                mOffBonusesAmount else 0.0
        return Math.max(fullCost - discount - bonus, 0.0)
    }

    /**
     * This is the amount shown on the order button and checked against mincost in doOrder.
     */
    private fun calcCost(): Double {
        return calcCostWithoutDelivery() + calcDeliveryCost()
    }

    /**
     * The limit is the smaller of the balance and the cost after discount plus delivery, then at
     * most the allowed percent of that cost, rounded up. For example, items 1000, discount 0.1,
     * free delivery, balance 500 and 30 percent give min(500, 900) = 500, then min(500, ceil(270))
     * = 270. The delivery part reads the checkbox and mOffBonusesAmount through
     * calcCostWithoutDelivery.
     */
    private fun calcMaxBonuses(): Double {
        var fullCost = 0.0
        mData.forEach { barMenuItem ->
            fullCost += barMenuItem.calcFullCost()
        }
        val discount = (menuDeliveryResponse?.discount ?: 0.0) * fullCost
        val bonuses = menuDeliveryResponse?.user?.bonuses?.balance?:"0"
        val bonusesBalance = bonuses.toDouble()
        val cost = fullCost-discount
        val maxUsedBonusesAmount = Math.min(bonusesBalance, Math.max(calcDeliveryCost() + cost, 0.0))
        // The order may be paid with bonuses only up to the allowed percent
        maxBonusesOffPercent?.let {
            return Math.min(maxUsedBonusesAmount, Math.ceil(Math.max(cost + calcDeliveryCost(), 0.0) * it / 100))
        }
        return maxUsedBonusesAmount
    }

    @SuppressLint("SetTextI18n")
    override fun refreshInfo() {
        var fullCost = 0.0
        mData.forEach { barMenuItem ->
            fullCost += barMenuItem.calcFullCost()
        }
        val discount = (menuDeliveryResponse?.discount ?: 0.0) * fullCost
        view!!.findViewById<TextView>(R.id.order_cost)?.text =
            BarMenuItem.getCostWithRub(fullCost)
        view!!.findViewById<TextView>(R.id.order_delivery_cost)?.text =
            BarMenuItem.getCostWithRub(calcDeliveryCost())
        val bonuses = menuDeliveryResponse?.user?.bonuses?.balance ?: "0"
        val bonusesBalance = bonuses.toDouble()
        // The balance is shown rounded to whole bonuses.
        view!!.findViewById<TextView>(R.id.order_bonuses)?.text = "${bonusesBalance.toString("%.0f")}"
        // The label ignores delivery: the bonus shown is the write-off capped at the discounted
        // item total.
        val bonus = Math.min(mOffBonusesAmount, fullCost-discount)
        if (bonus == 0.0){
            // If the box was ticked, unticking it fires the checked listener, which zeroes
            // mOffBonusesAmount and calls refreshInfo again.
            view!!.findViewById<AppCompatCheckBox>(R.id.use_bonuses)?.isChecked = false
        }
        view!!.findViewById<AppCompatCheckBox>(R.id.use_bonuses)?.text =
                if (bonus > 0) "Использовать ${bonus.toString("%.0f")} бонусов" else "Использовать бонусы"
        // Ordering needs at least one item and open hours.
        view!!.findViewById<Button>(R.id.do_order_button)?.isEnabled = (mData?.size ?: 0) > 0 && isWorkTime
        view!!.findViewById<Button>(R.id.do_order_button)?.text =
            "Оформить: ${BarMenuItem.getCostWithRub(calcCost())}"

        // This overrides the token-based visibility set in onViewCreated once the delivery menu
        // has loaded: the bonus controls show only when the user has a promocode code.
        val visibility = if (menuDeliveryResponse?.user?.promocode?.code == null) View.GONE else View.VISIBLE
        view!!.findViewById<AppCompatCheckBox>(R.id.use_bonuses)?.visibility = visibility
        view!!.findViewById<TextView>(R.id.order_bonuses)?.visibility = visibility
        view!!.findViewById<TextView>(R.id.order_bonuses_hint)?.visibility = visibility
    }

    @SuppressLint("RestrictedApi")
    private fun showInfoWindow() {
        activity?.let {
            // The query string comes from AppPrefs.httpParams.
            BonusesInfoActivity.startActivity(it, "", "https://menu.example/frames/win-info.php?${AppPrefs.httpParams}")
        }
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item?.itemId == R.id.info) {
            showInfoWindow()
            return true
        } else {
            return super.onOptionsItemSelected(item)
        }
    }

    private fun showOffBonusesDialog() {

        // The limit is fixed when the dialog opens; later changes do not update it while the
        // dialog is shown.
        val maxBonuses = calcMaxBonuses()

        val dialogView = activity!!.layoutInflater.inflate(R.layout.fragment_off_bonuses_dialog, null)
        val bonusesEditText = dialogView?.findViewById<EditText>(R.id.bonuses)
        // The field is prefilled with the limit, rounded to whole bonuses.
        bonusesEditText?.setText(maxBonuses.toString("%.0f"))

        bonusesEditText?.let {
            // The keyboard request is posted so it runs after the focus change has been handled.
            it.onFocusChangeListener = View.OnFocusChangeListener { _, _ ->
                it.post {
                    (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)
                        ?.showSoftInput(it, InputMethodManager.SHOW_IMPLICIT)
                }
            }
        }

        context?.let {
            val builder = MaterialDialog.Builder(it)
            // Turning off auto-dismiss keeps the dialog open after OK when the amount is rejected,
            // so the user can correct it.
            builder.autoDismiss(false)
            builder.title("Укажите количество бонусов для списания")
            builder.typeface("medium.ttf", "regular.ttf")
            builder.customView(dialogView, false)

            builder.positiveText("OK")
            builder.negativeText("Отмена")

            builder.positiveColorRes(R.color.main_color)
            builder.negativeColorRes(android.R.color.black)

            builder.onPositive { dialog, _ ->
                val bonuses = bonusesEditText?.text?.toString()?.toDoubleOrNull() ?: 0.0
                if (bonuses > maxBonuses) {
                    Toast.makeText(builder.context, "Вы можете использовать максимум ${maxBonuses.toString("%.0f")} бонусов", Toast.LENGTH_SHORT).show()
                } else {
                    dialog.dismiss()
                    onBonusesSelect(bonuses)
                }
            }

            builder.onNegative { dialog, _ ->
                dialog.dismiss()
                onBonusesCanceled()
            }
            // Back or outside taps are treated like Cancel, so the box is unticked.
            builder.cancelListener {
                onBonusesCanceled()
            }
            val dialog = builder.show()
            // The show listener forces the keyboard visible, focuses the field and places the
            // cursor after the prefilled number.
            dialog.setOnShowListener {
                dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
                bonusesEditText?.requestFocus()
                bonusesEditText?.setSelection(bonusesEditText.text.length)
            }
        }
    }

    /**
     * Callback from OffBonusesDialogFragment as well as the local dialog; stores the amount and
     * redraws the totals.
     */
    override fun onBonusesSelect(value: Double) {
        mOffBonusesAmount = value
        refreshInfo()
    }

    override fun onBonusesCanceled() {
        // Unticking fires the checked listener, which resets the write-off to 0 and refreshes.
        view!!.findViewById<AppCompatCheckBox>(R.id.use_bonuses)?.isChecked = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both requests start only once the view exists, because their callbacks read widgets
        // through view!!.
        checkTime()
        loadLocations()

        context?.let {
            val offset = 8.0f.dip2px(App.instance)

            mListView.addItemDecoration(
                ItemsHorizontalDividerItemDecoration(
                    it,
                    R.drawable.basket_menu_items_divider,
                    top = offset,
                    bottom = offset
                )
            )
        }

        // Initial visibility depends only on having a token; refreshInfo later applies the
        // promocode rule.
        val visibility = if (AppPrefs.token == null) View.GONE else View.VISIBLE
        view.findViewById<AppCompatCheckBox>(R.id.use_bonuses)?.visibility = visibility
        view.findViewById<TextView>(R.id.order_bonuses)?.visibility = visibility
        view.findViewById<TextView>(R.id.order_bonuses_hint)?.visibility = visibility

        // Use bonuses checked changed listener
        view.findViewById<AppCompatCheckBox>(R.id.use_bonuses)?.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                // Ticking opens the amount dialog; the amount already stored stays in use until
                // the user confirms or cancels.
                showOffBonusesDialog()
            } else {
                mOffBonusesAmount = 0.0
                refreshInfo()
            }
        }

        // Pull-to-refresh is turned off on this screen.
        view.findViewById<SwipeRefreshLayout>(R.id.refresh)?.isEnabled = false


        // Do order click subscribe
        addToDisposable(
            view.findViewById<View>(R.id.do_order_button)?.clicks()
                ?.throttleFirst(1, TimeUnit.SECONDS)
                ?.subscribe {
                    // Because of throttleFirst, taps within one second after a handled tap are
                    // dropped, so one burst of taps starts at most one order.
                    doOrder()
                }
        )


        // Draws the first totals from whatever state is already loaded or restored.
        refreshInfo()

        view.findViewById<AppCompatSpinner>(R.id.locations_spinner)?.apply {
            onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // The chosen id goes to AppPrefs, so loadLocations can select it again next
                    // time.
                    val location = parent?.selectedItem as Location?
                    AppPrefs.location_id = location?.id
                    this@AppBasketMenuItemsFragment.view!!.findViewById<AppCompatTextView>(R.id.delivery_info_textView)?.text =
                        location?.terms?.deliveryInfo
                    this@AppBasketMenuItemsFragment.view!!.findViewById<AppCompatTextView>(R.id.delivery_info_textView)?.text.let {
                        // An empty info text leaves the view hidden as set while loading.
                        if (it.isNullOrEmpty()) return@let
                        this@AppBasketMenuItemsFragment.view!!.findViewById<AppCompatTextView>(R.id.delivery_info_textView)?.visibility = View.VISIBLE
                    }
                    // The new location changes deliveryFree and deliveryCost, so the totals are
                    // recomputed.
                    refreshInfo()
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Starts the delivery menu load once the activity exists.
        checkPermissions()
    }

    private fun checkPermissions(){
        loadDeliveryMenu()
    }

    private fun doOrder() {

        val orderFullCost = calcCost()
        // The minimum is checked against the full cost, including delivery and ticked bonuses.
        if (orderFullCost < (menuDeliveryResponse?.mincost ?: 0.0)) {
            Toast.makeText(
                context,
                "Минимальная сумма заказа ${menuDeliveryResponse?.mincost}",
                Toast.LENGTH_SHORT
            ).show()
        } else {
            context?.let {
                val location = view!!.findViewById<AppCompatSpinner>(R.id.locations_spinner)
                    ?.selectedItem as Location?
                OrderActivity.startActivity(
                    it,
                    // The preset amount counts only while use_bonuses is ticked.
                    if (view!!.findViewById<AppCompatCheckBox>(R.id.use_bonuses)?.isChecked == true) mOffBonusesAmount else 0.0,
                    location?.id
                )
            }
        }
    }

    /**
     * Layout resource passed to the base class for the basket items.
     */
    override fun getItemResId() = R.layout.fragment_app_basket_menu_item

    class Model {
        var data: List<BarMenuItem> = emptyList()
    }

    companion object {
        fun newInstance(): Fragment {
            // The fragment takes no arguments; the Bundle is empty.
            val args = Bundle()
            val fragment = AppBasketMenuItemsFragment()
            fragment.arguments = args
            return fragment
        }

        /**
         * Keys for the write-off amount and percent cap kept across recreation in
         * onSaveInstanceState.
         */
        private const val ARG_VALUE_BONUSES = "ARG_VALUE_BONUSES"
        private const val ARG_MAX_BONUSES_PERCENT = "ARG_MAX_BONUSES_PERCENT"
    }
}
