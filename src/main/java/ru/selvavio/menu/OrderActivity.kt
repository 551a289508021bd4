/*
 * Collects delivery or pickup details for the current basket, shows a running total and sends the
 * order to the server. The basket items, the delivery terms, the locations and the pickup points
 * load in the background, and each load that finishes calls refreshInfo to redraw the total. The
 * total subtracts the menu discount and the spent bonuses, adds delivery, then takes off the
 * coupon. On a successful send it writes a local history entry, empties the basket and shows a
 * dialog; closing that dialog opens payment or the history screen. Every Rx subscription is
 * collected in one container that is disposed in onDestroy.
 */
package ru.selvavio.menu

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.databinding.DataBindingUtil
import android.databinding.Observable
import android.os.Build
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.design.widget.TextInputEditText
import android.support.v4.app.DialogFragment
import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.AppCompatRadioButton
import android.support.v7.widget.AppCompatSpinner
import android.support.v7.widget.AppCompatTextView
import android.util.Log
import android.view.View
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Switch
import android.widget.Toast
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jakewharton.rxbinding2.view.clicks
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import ru.brisarex.getBoolean
import ru.brisarex.getRusPhone
import ru.brisarex.safelyDispose
import ru.brisarex.setLightNavigationBar
import ru.brisarex.views.edittext.setPhoneMask
import ru.braretro.AppAlertDialogFragment
import ru.braretro.BaseActivity
import ru.selvavio.AppPrefs
import ru.selvavio.MainActivity
import ru.selvavio.PaymentActivity
import ru.selvavio.R
import ru.selvavio.api.SelvaVioApi
import ru.selvavio.api.model.Location
import ru.selvavio.api.model.MenuDeliveryResponse
import ru.selvavio.api.model.PickupPoint
import ru.selvavio.api.model.SendOrderRequest
import ru.selvavio.databinding.ActivityOrderBinding
import ru.quaretia.AppLog
import ru.quaretia.BR
import ru.quaretia.db.BasketItemDao
import ru.quaretia.db.OrderHistoryItemDao
import ru.quaretia.model.BarMenuItem
import ru.quaretia.model.OrderHistoryItem
import ru.quaretia.model.OrderWithItems
import ru.quaretia.model.OrderedItem
import ru.milara.dadata.api.Api
import ru.milara.frontpad.model.OrderRequest
import ru.milara.frontpad.model.OrderResponse

class OrderActivity : BaseActivity(), AppAlertDialogFragment.OnAppDialogListener {

    /**
     * Basket rows exactly as loaded from the basket DAO, one entry per stored row; null until that
     * load completes, and the cost helpers treat null as an empty basket.
     */
    private var mDbItems: List<BarMenuItem>? = null
    private lateinit var mBinding: ActivityOrderBinding
    /**
     * Form state bound to the layout; any change to one of its observable properties triggers
     * refreshInfo through the callback set in onCreate.
     */
    private lateinit var mOrderInfo: OrderInfo

    /**
     * Picks which entry of locations supplies the delivery terms and the location name sent with
     * the order.
     */
    private var mLocationId: String? = null
    /**
     * Holds the menu discount fraction; order() fetches it first when it is still null.
     */
    private var menuDeliveryResponse: MenuDeliveryResponse? = null
    private val compositeDisposable = CompositeDisposable()

    private var locations: List<Location>? = null
    /**
     * Bonus amount subtracted from the goods cost, given by the launching intent or restored from
     * saved state.
     */
    private var mOffBonusesAmount: Double = 0.0
    private var mCoupon: String? = null

    /**
     * Coupon discount as a fraction of the pre-coupon total, e.g. 0.1 takes 100 off 1000; it is
     * 0.0 when there is no coupon or it has not been checked.
     */
    private var mCouponDiscount: Double = 0.0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A restored OrderInfo keeps what the user typed across recreation; otherwise the form
        // starts empty and init fills it from preferences.
        mOrderInfo = savedInstanceState?.getSerializable(ITEM_KEY) as? OrderInfo ?: OrderInfo()
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_order)
        mBinding.setVariable(BR.item, mOrderInfo)

        if (getBoolean(R.bool.app_windowLightStatusBar))
            this.setLightNavigationBar()

        // Registered before init() fills the fields, so each assignment there also redraws the
        // total.
        mOrderInfo.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                refreshInfo()
            }
        })

        // Switching pickup off while card payment is selected moves the choice to cash; switching
        // it on changes nothing.
        findViewById<Switch?>(R.id.pickup_checkBox)?.setOnClickListener {
            val pickup = findViewById<Switch?>(R.id.pickup_checkBox)
            if (pickup?.isChecked == false) {
                val isChecked = findViewById<AppCompatRadioButton?>(R.id.payment_card_radioButton)?.isChecked
                if (isChecked == true) {
                    findViewById<AppCompatRadioButton?>(R.id.payment_cash_radioButton)?.isChecked = true
                }
            }
        }

        // With no saved state the coupon stays null; it is never read from the intent.
        mCoupon = savedInstanceState?.getString(ARG_COUPON, mCoupon)

        mCouponDiscount = savedInstanceState?.getDouble(ARG_COUPON_DISCOUNT, mCouponDiscount) ?: 0.0

        // Saved state takes precedence; only a fresh start reads the bonus amount from the intent,
        // defaulting to 0.0.
        mOffBonusesAmount =
            savedInstanceState?.getDouble(OFF_BONUSES_AMOUNT_KEY, mOffBonusesAmount) ?: intent.getDoubleExtra(OFF_BONUSES_AMOUNT_KEY,
                mOffBonusesAmount)
        // The location id is not written in onSaveInstanceState, so after recreation it comes from
        // the launching intent again.
        mLocationId =
            savedInstanceState?.getString(ARG_LOCATION_ID, null) ?: intent.getStringExtra(ARG_LOCATION_ID)

        // The refresh layout only serves as a loading indicator through setLoading;
        // pull-to-refresh is turned off.
        findViewById<SwipeRefreshLayout?>(R.id.swipe_refresh)?.isEnabled = false

        val rootToolbar = findViewById<android.support.v7.widget.Toolbar?>(R.id.app_toolbar)
        setSupportActionBar(rootToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)


        // throttleFirst drops further taps for one second after a tap, so a quick double tap
        // validates and sends once.
        addToDisposable(findViewById<ConstraintLayout>(R.id.do_order_view)
            .clicks()
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                doOrder()
            })

        findViewById<TextInputEditText?>(R.id.phone)?.let {
            it.setPhoneMask(
                fontResId = R.font.regular,
                textSizeResId = R.dimen.order_edit_textSize,
                textColor = ContextCompat.getColor(applicationContext, R.color.main_text_color)
            )
        }

        findViewById<AppCompatButton>(R.id.coupon_button)?.setOnClickListener { checkCoupon() }

        // The street suggestions must be wired before init() assigns the saved street; the skip(1)
        // in dadataInit only drops the initial text emission.
        dadataInit()
        init()
    }

    private fun addToDisposable(disposable: Disposable) {
        compositeDisposable.add(disposable)
    }

    override fun onDestroy() {
        super.onDestroy()
        compositeDisposable.dispose()
    }

    /**
     * Falls back to the platform action bar only on API 18 and up, where its setHomeAsUpIndicator
     * exists.
     */
    private fun setHomeAsUpIndicator(drawableResId: Int) {
        if (supportActionBar != null)
            supportActionBar?.setHomeAsUpIndicator(drawableResId)
        else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                actionBar?.setHomeAsUpIndicator(drawableResId)
            }
        }
    }

    /**
     * Name and phone go to AppPrefs, while the address parts and the pickup flag go to private
     * preferences that init() reads back on the next start.
     */
    private fun savePrefs() {
        val preferences: SharedPreferences = this.getSharedPreferences(
            "ru.xzive.avotisushi.order",
            Context.MODE_PRIVATE
        )

        AppPrefs.last_order_name = mOrderInfo.name
        AppPrefs.last_order_phone = mOrderInfo.phone

        val editor = preferences.edit()
        editor.putString("street", mOrderInfo.street)
        editor.putString("house", mOrderInfo.house)
        editor.putString("housing", mOrderInfo.housing)
        editor.putString("entrance", mOrderInfo.entrance)
        editor.putString("floor", mOrderInfo.floor)
        editor.putString("apartment", mOrderInfo.apartment)
        editor.putBoolean("pickup", mOrderInfo.pickup)
        editor.apply()
    }

    /**
     * Runs on every stop, so the address is stored even if the user leaves without ordering.
     */
    @SuppressLint("MissingSuperCall")
    override fun onStop() {
        super.onStop()
        savePrefs()
    }

    /**
     * Fills the pickup spinner with the server list; on failure only a log entry is written and
     * the spinner keeps its previous adapter.
     */
    private fun loadPickupPoints() {
        addToDisposable(SelvaVioApi.getPickupPoints()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                findViewById<AppCompatSpinner?>(R.id.points_spinner)?.apply {
                    adapter = ArrayAdapter<PickupPoint>(
                        this@OrderActivity, R.layout.layout_location_item, it
                    ).apply {
                        setDropDownViewResource(R.layout.layout_location_dropdown_item);
                    }

                }
                findViewById<AppCompatSpinner?>(R.id.points_spinner)?.setSelection(-1)
            }, {
                AppLog.e(this, it)
            }))
    }

    /**
     * Reads the coupon code, clears the old discount and its description, and redraws before
     * asking the server; an empty code ends with no coupon.
     */
    private fun checkCoupon() {
        val couponText = findViewById<TextInputEditText?>(R.id.coupon_text)
        mCoupon = couponText?.text?.toString()
        // The previous coupon's discount is dropped with its name; a new one comes with its check.
        mCouponDiscount = 0.0
        findViewById<AppCompatTextView?>(R.id.coupon_description)?.visibility = View.GONE
        refreshInfo()
        if (mCoupon.isNullOrEmpty()) return

        // The server checks the coupon against the total before the coupon, so delivery is part of
        // the amount it sees.
        addToDisposable(SelvaVioApi.checkCoupon(mCoupon!!, calcCostWithoutCoupon())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // A missing discount in the reply counts as 0.0, yet the description is still
                // shown.
                mCouponDiscount = it.discount ?: 0.0
                findViewById<AppCompatTextView?>(R.id.coupon_description)?.text = it.text
                findViewById<AppCompatTextView?>(R.id.coupon_description)?.visibility = View.VISIBLE

                refreshInfo()
            }, {
                AppLog.e(this, it)
            }))
    }

    /**
     * Only stores the list; calcDeliveryCost and doOrder look up the entry whose id equals
     * mLocationId.
     */
    private fun loadLocations() {
        addToDisposable(SelvaVioApi.getLocations()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                locations = it
                refreshInfo()
            }, {
                AppLog.e(this, it)
            }))
    }

    private fun loadDelivery() {
        // Also called by order() when this first load has not finished or has failed.
        addToDisposable(SelvaVioApi.getMenuDelivery(AppPrefs.token)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                menuDeliveryResponse = it
                refreshInfo()
            }, {
                AppLog.e(this, it)
            }))
    }

    /**
     * Registered name and phone win over the ones saved with the last order; an empty string is
     * used if neither exists.
     */
    private fun init() {
        val preferences: SharedPreferences = this.getSharedPreferences(
            "ru.xzive.avotisushi.order",
            Context.MODE_PRIVATE
        )

        mOrderInfo.phone = AppPrefs.reg_phone ?: AppPrefs.last_order_phone ?: ""
        mOrderInfo.name = AppPrefs.reg_name ?: AppPrefs.last_order_name ?: ""

        mOrderInfo.street = preferences.getString("street", "")
        mOrderInfo.house = preferences.getString("house", "")
        mOrderInfo.housing = preferences.getString("housing", "")
        mOrderInfo.entrance = preferences.getString("entrance", "")
        mOrderInfo.floor = preferences.getString("floor", "")
        mOrderInfo.apartment = preferences.getString("apartment", "")
        mOrderInfo.pickup = preferences.getBoolean("pickup", false)

        loadDelivery()
        loadLocations()
        loadPickupPoints()

        // The basket arrives once as a Single, so later changes to the basket table do not update
        // this screen.
        addToDisposable(BasketItemDao.allSingle
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                mDbItems = it
                refreshInfo()
            }, {
                AppLog.e(this, it)
            }))
    }

    /**
     * Turns street typing into address suggestions. After a 300 ms pause, text longer than two
     * characters that differs from the last query is prefixed with the city name and sent, and any
     * earlier request still in flight is disposed so only the newest reply fills the dropdown.
     */
    private fun dadataInit() {
        var subscriber: Disposable? = null
        // Street list behind the current dropdown, kept across replies to detect an unchanged
        // result.
        var prevSugs: List<String>? = null
        addToDisposable(RxTextView.textChanges(findViewById<AutoCompleteTextView>(R.id.street_view))
            .skip(1)
            .debounce(300, TimeUnit.MILLISECONDS)
            .filter { it.length > 2 }
            .map { it.toString() }
            .distinctUntilChanged()
            .map {
                val text = getString(R.string.app_city) + " " + it
                if (subscriber != null) {
                    subscriber?.safelyDispose()
                }
                subscriber =
                    Api.getAddress(getString(R.string.dadata_token), text)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ result ->
                            if (result != null) {
                                // Streets from the suggestions, deduplicated and without nulls,
                                // e.g. three suggestions on two streets give two names.
                                val streets: List<String>? =
                                    result.addressSuggestions?.map { it.address?.street }?.
                                    distinct()?.filterNotNull()
                                // Keep the current dropdown when the suggested streets haven't changed
                                if ((streets?.size ?: 0) == (prevSugs?.size ?: 0))
                                    // Same count and every new name already present means the same
                                    // set, so the open dropdown is left as is; a null list of
                                    // equal size counts as unchanged too.
                                    if (streets == null || !streets.any { street -> prevSugs != null && !prevSugs!!.contains(street) })
                                        return@subscribe
                                prevSugs = streets
                                val streetAdapter = ArrayAdapter<String>(
                                    findViewById<AutoCompleteTextView>(R.id.street_view).context,
                                    android.R.layout.simple_dropdown_item_1line, prevSugs
                                )
                                // Filtering by the current text before setAdapter keeps only
                                // entries that match what is typed when the dropdown opens.
                                streetAdapter.filter.filter(
                                    findViewById<AutoCompleteTextView>(R.id.street_view).text
                                )
                                findViewById<AutoCompleteTextView>(R.id.street_view).setAdapter(streetAdapter)
                                findViewById<AutoCompleteTextView>(R.id.street_view).showDropDown()
                            }
                        }, {
                            ru.selvavio.AppLog.e(it)
                        })
            }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(Schedulers.io())
            // With the activity's subscriptions at destroy, the pending address request goes too.
            .doOnDispose { subscriber?.safelyDispose() }
            .subscribe())
    }

    /**
     * Delivery is free for pickup or when the goods cost reaches the location's free threshold.
     * Example: threshold 1500, goods 1200, delivery cost 200 gives 200; goods 1600 gives 0. With
     * no matching location the threshold is 0.0, which any goods cost reaches, so delivery is 0.
     */
    private fun calcDeliveryCost(): Double =
        if (mOrderInfo.pickup || (calcCostWithoutDelivery() >= (locations?.firstOrNull{ it.id == mLocationId}?.terms?.deliveryFree ?: 0.0))) 0.0
            else locations?.firstOrNull { it.id == mLocationId }?.terms?.deliveryCost ?: 0.0

    /**
     * Sums full item costs, takes off the menu discount fraction and then the bonuses, never going
     * below zero. Example: 1000 with discount 0.1 gives 900, minus 100 bonuses gives 800.
     */
    private fun calcCostWithoutDelivery(): Double {
        var cost = mDbItems?.sumOf { it.calcFullCost() } ?: 0.0
        val discount = menuDeliveryResponse?.discount
        if (discount != null)
            cost -= cost * discount
        cost -= mOffBonusesAmount
        return Math.max(cost, 0.0)
    }

    private fun calcCostWithoutCoupon(): Double = calcCostWithoutDelivery() + calcDeliveryCost()

    /**
     * Applies the coupon fraction to goods plus delivery, e.g. 800 + 200 = 1000 at 0.1 gives 100.
     */
    private fun calcCouponDiscount(): Double = calcCostWithoutCoupon() * mCouponDiscount

    /**
     * Continuing the example, 1000 - 100 = 900; the result is never negative.
     */
    private fun calcCost(): Double {
        var cost = calcCostWithoutCoupon()
        cost -= calcCouponDiscount()
        return Math.max(0.0, cost)
    }

    @SuppressLint("SetTextI18n")
    private fun refreshInfo() {
        findViewById<AppCompatTextView?>(R.id.do_order_line1)?.text =
            "Заказать: ${BarMenuItem.getCostWithRub(calcCost().toInt())}"

        findViewById<AppCompatTextView?>(R.id.do_order_line2)?.text =
            if (mCouponDiscount > 0)
                "(${BarMenuItem.getCostWithRub(calcCostWithoutCoupon().toInt())} - ${BarMenuItem.getCostWithRub(calcCouponDiscount().toInt())})"
            else ""
        findViewById<AppCompatTextView?>(R.id.do_order_line2)?.visibility =
            if (findViewById<AppCompatTextView?>(R.id.do_order_line2)?.text?.length == 0)
                View.GONE
            else
                View.VISIBLE
    }

    /**
     * Throws with a message the caller shows as a toast. Too short with min 1 gives the "not
     * specified" message, any other min gives a minimum-length message, and exceeding max gives a
     * maximum-length message; a min of 0 only enforces the maximum.
     */
    private fun checkMinMax(name: String, input: String, min: Int = 0, max: Int = Int.MAX_VALUE) {
        if (min > input.length)
            if (min == 1)
                throw Exception("Внимание! Вы не указали $name")
            else
                throw Exception("Поле $name должно иметь минимум $min символов")

        if (max < input.length)
            throw Exception("Поле $name может иметь максимум $max символов")
    }

    /**
     * Validates the form in order and stops at the first failure, showing its message as a toast;
     * order() runs only after every check passes.
     */
    private fun doOrder() {
        try {
            // Accepts an optional 8 or a one-to-three digit code with optional plus, then 3-3-2-2
            // digits with optional spaces, dashes or brackets, e.g. "+7 (912) 345-67-89" or
            // "89123456789".
            val pattern: Pattern =
                Pattern.compile("^(8|\\+?\\d{1,3})?[ -]?\\(?(\\d{3})\\)?[ -]?(\\d{3})[ -]?(\\d{2})[ -]?(\\d{2})$")

            checkMinMax("Имя", mOrderInfo.name, 0, 50)
            checkMinMax("Номер телефона", mOrderInfo.phone, 1)
            if (!pattern.matcher(mOrderInfo.phone).find())
                throw Exception("Телефон имеет неверный формат!")

            // Street length counts only for delivery, and pickup needs no address.
            if (!mOrderInfo.pickup) checkMinMax("Адрес доставки", mOrderInfo.street, 3, 50)
            checkMinMax("Комментарий к заказу", mOrderInfo.comment, 0, 400)

            // Whatever the spinner shows is stored even when delivery is chosen; doOrder only
            // sends it for pickup.
            mOrderInfo.pickupPoint =
                findViewById<AppCompatSpinner?>(R.id.points_spinner)?.selectedItem as PickupPoint?

            order()
        } catch (e: Exception) {
            Toast.makeText(this, e.message, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Disables the order button and toggles the spinner; the refresh change is posted so it runs
     * on the view's queue.
     */
    private fun setLoading(loading: Boolean) {
        try {
            findViewById<ConstraintLayout?>(R.id.do_order_view)?.isEnabled = !loading
            findViewById<SwipeRefreshLayout?>(R.id.swipe_refresh)?.post {
                findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing = loading
            }
        } catch (e: Throwable) {
            Log.e("TAG", e.toString())
        }
    }

    /**
     * Sending needs the delivery response, so it is fetched first when missing; if that fetch
     * fails nothing is sent and only a log entry is written.
     */
    private fun order() {
        val orderRequest = OrderRequest()
        if (menuDeliveryResponse != null)
            doOrder(orderRequest)
        else
            addToDisposable(SelvaVioApi.getMenuDelivery(AppPrefs.token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    menuDeliveryResponse = it
                    refreshInfo()
                    doOrder(orderRequest)
                }, {
                    AppLog.e(this, it)
                }))
    }

    /**
     * Builds and sends the order. Basket rows with the same external id, or the id when the
     * external id is empty, and the same mods are merged into one product line, and a count of 0
     * counts as one piece. Example: two matching rows with counts 2 and 0 become one line of 3.
     */
    private fun doOrder(orderRequest: OrderRequest) {
        try {
            val orderMap =
                mDbItems?.groupBy {
                    (if (it.externalId.isNullOrEmpty()) it.id else it.externalId) + it.mods
                }
            val orderList =
                orderMap?.entries?.map {
                    val mapped = it.value.first()
                    val count = it.value.fold(0) { acc, i ->
                        acc + if (i.ordersCount == 0) 1 else i.ordersCount
                    }
                    convertItemToOrder(mapped, count)
                }

            val sendOrderRequest = SendOrderRequest()
            sendOrderRequest.token = AppPrefs.token
            sendOrderRequest.name = mOrderInfo.name
            // The phone is reformatted through getRusPhone with "8" as its argument before
            // sending.
            sendOrderRequest.phone = mOrderInfo.phone.getRusPhone("8")
            sendOrderRequest.location = locations?.firstOrNull { it.id == mLocationId }?.name
            sendOrderRequest.street = if (mOrderInfo.pickup) null else mOrderInfo.street
            sendOrderRequest.point = if (mOrderInfo.pickup) mOrderInfo.pickupPoint?.name else null
            sendOrderRequest.pointId = if (mOrderInfo.pickup) mOrderInfo.pickupPoint?.id else null
            // Type is 1 for pickup and 0 for delivery; only the fields matching the mode are
            // filled, the others stay null.
            sendOrderRequest.type = if (mOrderInfo.pickup) 1 else 0
            sendOrderRequest.comment = mOrderInfo.comment

            // Card is checked before cash and cash before online; with none chosen the payment is
            // null.
            sendOrderRequest.payment =
                if (mOrderInfo.paymentCard) "Банковской картой"
                else if (mOrderInfo.paymentCash) "Наличными"
                else if (mOrderInfo.paymentOnline) "Оплата онлайн"
                else null

            sendOrderRequest.bonusesMinus = mOffBonusesAmount
            // Undiscounted sum of the full costs of all grouped rows; discounts, bonuses and the
            // coupon go in their own fields.
            sendOrderRequest.orderCost = orderMap?.values?.sumOf{ it.sumOf { item -> item.calcFullCost() }}
            sendOrderRequest.deliveryCost = calcDeliveryCost()

            sendOrderRequest.product = ArrayList(orderList ?: listOf())
            sendOrderRequest.couponName = mCoupon
            sendOrderRequest.couponDiscount = mCouponDiscount

            addToDisposable(SelvaVioApi.sendOrders(sendOrderRequest)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { setLoading(true) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.status == "success") {
                        val orderResponse = OrderResponse()
                        // Fallback order id of current Unix seconds as text, replaced by the
                        // server's id when the reply has one.
                        orderResponse.order_id = (Calendar.getInstance().timeInMillis / 1000.0).toInt().toString()
                        orderResponse.order_id = it.order?.id ?: orderResponse.order_id
                        orderResponse.order_number = orderResponse.order_id
                        orderResponse.timer = it.timer
                        val totalCost = it.order?.totalCost?.toDoubleOrNull()

                        // The history entry reads mDbItems before clearBasket empties the table;
                        // the in-memory list itself is not cleared.
                        addOrderHistoryBasket(orderResponse, totalCost)
                        clearBasket()
                        setLoading(false)

                        // Online payment with no server order id shows a warning and then falls
                        // through to the ordinary accepted dialog.
                        if (mOrderInfo.paymentOnline) {
                            if (it.order?.id == null)
                                Toast.makeText(this, "Оплата онлайн не поддерживается: сервер не вернул номер заказа!", Toast.LENGTH_SHORT).show()
                        }

                        if (mOrderInfo.paymentOnline && it.order?.id != null) {
                            val args = Bundle()
                            args.putString("order_number", orderResponse.order_id)
                            // The server total takes precedence; if it is missing or not numeric
                            // the local calcCost() is used.
                            args.putDouble("order_cost", (it.order?.totalCost?.toDoubleOrNull()) ?: calcCost())
                            // Both dialogs carry the same arguments, and onDialogDismiss decides
                            // from paymentOnline whether to open payment.
                            args.putSerializable("order_request", sendOrderRequest)

                            AppAlertDialogFragment.newInstance(
                                "order_success_dialog", "ВНИМАНИЕ!",
                                "Сейчас вы будете перенаправлены на страницу оплаты заказа, после чего мы свяжемся с вами!", "OK", args
                            ).show(supportFragmentManager, "dialog")
                        } else {
                            val args = Bundle()
                            args.putString("order_number", orderResponse.order_id)
                            args.putDouble("order_cost", (it.order?.totalCost?.toDoubleOrNull()) ?: calcCost())
                            args.putSerializable("order_request", sendOrderRequest)

                            AppAlertDialogFragment.newInstance(
                                "order_success_dialog", "Ваш заказ принят",
                                "В ближайшее время наш оператор свяжется с вами для уточнения деталей", "OK", args
                            ).show(supportFragmentManager, "dialog")
                        }

                    } else {
                        // A reply whose status is not "success" re-enables the form and shows a
                        // generic error toast.
                        setLoading(false)
                        Toast.makeText(this, "Ошибка отправки заказа", Toast.LENGTH_SHORT).show()
                    }
                }, {
                    setLoading(false)
                    AppLog.e(this, it)
                }))
        } catch (e: Throwable) {
            AppLog.e(this, e)
        }

    }

    private fun clearBasket() {
        addToDisposable(
            BasketItemDao.deleteAllObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({

                }, {
                    AppLog.e(this, it)
                }))
    }

    /**
     * Saves the order in local history with the server total or, failing that, calcCost(); it
     * stores one row per basket row, not the merged product lines.
     */
    private fun addOrderHistoryBasket(orderResponse: OrderResponse, cost: Double?) {
        val order = OrderHistoryItem()
        order.id = orderResponse.order_id
        order.timer = orderResponse.timer
        order.number = orderResponse.order_number
        order.dateTime = Calendar.getInstance().timeInMillis
        order.sum = cost ?: calcCost()

        val dbOrderItems = OrderWithItems()
        dbOrderItems.order = order
        dbOrderItems.items = mDbItems?.map { OrderedItem.createFromItem(it) } ?: listOf()

        addToDisposable(
            OrderHistoryItemDao.insertOrderWithItems(dbOrderItems)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({

                }, {
                    AppLog.e(this, it)
                }))
    }

    /**
     * The location id is not saved here, and onCreate takes it from the launching intent again.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(ITEM_KEY, mOrderInfo)
        outState.putString(ARG_COUPON, mCoupon)
        outState.putDouble(ARG_COUPON_DISCOUNT, mCouponDiscount)

        outState.putDouble(OFF_BONUSES_AMOUNT_KEY, mOffBonusesAmount)
    }

    /**
     * After a successful order the dialog closes. If online payment was chosen and the dialog
     * carried an order number, a cost and the request, PaymentActivity opens with the cost times
     * 100, e.g. 1234.5 becomes 123450.0; otherwise the main screen opens on the history tab, and
     * both paths finish this screen.
     */
    override fun onDialogDismiss(id: String, args: Bundle?) {
        (supportFragmentManager.findFragmentByTag(id) as DialogFragment?)?.dismiss()

        val order = args?.getSerializable("order_request") as SendOrderRequest?
        val orderNumber = args?.getString("order_number")
        val orderCost = args?.getDouble("order_cost")
        if (order != null && orderNumber != null && orderCost != null && mOrderInfo.paymentOnline)
        {
            PaymentActivity.startActivity(this, orderNumber, orderCost * 100)
            finish()
            return
        }

        val intent = Intent(getApplication(), MainActivity::class.java)
        intent.putExtra("FRAGMENT_KEY", "HISTORY_FRAGMENT_KEY")
        // Starting from the application context requires FLAG_ACTIVITY_NEW_TASK, and
        // EXCLUDE_FROM_RECENTS keeps the new task out of the recents list.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
        getApplication().startActivity(intent)
        finish()
    }

    override fun onDialogPositiveClick(id: String, args: Bundle?, view: View?) {

    }

    /**
     * Renders one product line as HTML: an item paragraph with unit cost, count, line total and
     * section, followed by an optional paragraph of modifiers.
     */
    private fun convertItemToOrder(item: BarMenuItem, ordersCount: Int): String {

        var args = ""
        if (!item.arguments.isNullOrEmpty()) {
            val gson = Gson()
            // Non-empty argument values are joined with ", " in brackets, e.g.
            // {"size":"L","sauce":""} gives "(L) ".
            val map: Map<String, Any> = gson.fromJson(item.arguments, object : TypeToken<Map<String, Any>>() {}.type)

            val values = map.values.filter { it.toString().length > 0 };
            if (values.any())
                args = "(${values.joinToString()}) "
        }

        // A non-empty weight is appended after a space; an empty one adds nothing.
        val weight = if (item.weight == "") "" else " ${item.weight}"

        // Each modifier shows its cost times its count, with a count of 0 as 1 and an unparsable
        // cost as 0.0, e.g. cost "50" x 2 = 100.0; mods are joined by line breaks.
        val modItems = item.parseMods()
        val mods =
            if (modItems.orEmpty().size > 0)
                "<p class=\"gh2\">" + modItems?.joinToString(
                    "<br>",
                    transform = { m ->
                        val c = if (m.count == 0) 1 else m.count;
                        val cost = (m.cost?.toDoubleOrNull()?:0.0)*c;
                        "- ${m.title} ${m.cost}₽ x $c = $cost₽"
                    }
                ) + "</p>"
            else "";


        // The line total is the unit cost without count times the merged count, e.g. 300 x 2 =
        // 600.
        return "<p class=\"gh1\">${args}${item.title}$weight: ${item.calcFullCostWithoutCount()}₽ x $ordersCount = ${item.calcFullCostWithoutCount() * ordersCount}₽ [${item.sectionTitle}]</p>${mods}"
    }

    companion object {
        const val ARG_COUPON = "ARG_COUPON"
        const val ARG_COUPON_DISCOUNT = "ARG_COUPON_DISCOUNT"
        const val ITEM_KEY = "ITEM_KEY"
        const val OFF_BONUSES_AMOUNT_KEY = "OFF_BONUSES_AMOUNT_KEY"
        const val ARG_LOCATION_ID = "ARG_LOCATION_ID"

        /**
         * Passes the bonus amount and the location id as extras, which onCreate reads when there
         * is no saved state.
         */
        fun startActivity(context: Context, offBonusesAmount: Double, locationId: String?) {
            val orderIntent = Intent(context, OrderActivity::class.java)
            orderIntent.putExtra(OFF_BONUSES_AMOUNT_KEY, offBonusesAmount)
            orderIntent.putExtra(ARG_LOCATION_ID, locationId)
            context.startActivity(orderIntent)
        }
    }
}
