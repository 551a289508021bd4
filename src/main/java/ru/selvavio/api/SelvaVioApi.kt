/*
 * Wraps a backend for tables, song requests, the delivery menu and orders behind one singleton.
 * Retrofit interfaces describe the api.php actions, and thin wrappers build a Retrofit service
 * over the shared Http client and return RxJava Singles. A second group of methods (find, save and
 * delete) posts JSON as form fields through Http.instance.performPost and parses the reply text
 * directly. Everything depends on init having stored the Application first, because the base url
 * and several request values are read from its resources. Only the base url is computed once; each
 * wrapper call creates a new service.
 */
package ru.selvavio.api

import android.app.Application

import com.google.gson.Gson

import io.reactivex.Single

import java.io.File
import java.lang.ref.WeakReference
import java.util.ArrayList

import kotlin.jvm.JvmOverloads

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

import ru.brisarex.AppJSONObject
import ru.brisarex.DeviceUtils
import ru.http.Http
import ru.selvavio.api.model.ApiItem
import ru.selvavio.api.model.AuthResponse
import ru.selvavio.api.model.CheckSmsResponse
import ru.selvavio.api.model.CouponResponse
import ru.selvavio.api.model.SelvaVioResponse
import ru.selvavio.api.model.Location
import ru.selvavio.api.model.MenuDeliveryResponse
import ru.selvavio.api.model.NotifyResponse
import ru.selvavio.api.model.OrderBonusesInfo
import ru.selvavio.api.model.OrdersResponse
import ru.selvavio.api.model.OrdersStatusesBody
import ru.selvavio.api.model.PickupPoint
import ru.selvavio.api.model.RegisterResponse
import ru.selvavio.api.model.RequestSongItem
import ru.selvavio.api.model.SendOrderRequest
import ru.selvavio.api.model.SendOrdersResponse
import ru.selvavio.api.model.ShareResponse
import ru.selvavio.api.model.SongResponse
import ru.selvavio.api.model.SongsRequest
import ru.selvavio.api.model.SongsResponse
import ru.selvavio.api.model.TableResponse
import ru.selvavio.api.model.TablesResponse
import ru.selvavio.api.model.UserInfoResponse
import ru.selvavio.api.model.WorkTimeResponse
import ru.selvavio.restaurant.R

/**
 * The only mutable state is sApplication, which init sets; the services themselves are never kept.
 */
object SelvaVioApi {

    interface SelvaVioService {
        @GET("api.php?action=request_sms_code")
        fun sendSmsCode(@Query("phone") phone: String, @Query("device_id") deviceId: String? = null): Single<SelvaVioResponse>

        @GET("api.php?action=check_sms_code")
        fun checkSmsCode(@Query("token") token: String, @Query("code") code: String): Single<CheckSmsResponse>

        @GET("api.php?action=disconnect_device")
        fun disconnectDevice(@Query("device_id") deviceId: String, @Query("table_num") tableNum: String?, @Query("dj_password") djPassword: String?): Single<TablesResponse>

        @GET("api.php?action=change_table")
        fun changeTable(@Query("device_id") deviceId: String, @Query("table_num") tableNum: String?): Single<TableResponse>

        @GET("api.php?action=get_table")
        fun getTable(@Query("device_id") deviceId: String, @Query("table_num") tableNum: String?): Single<TableResponse>

        /**
         * executed is sent only when non-null, so passing null leaves that filter out of the
         * request entirely.
         */
        @GET("api.php?action=songs_list")
        fun getSongsList(@Query("device_id") deviceId: String, @Query("table_num") tableNum: String?, @Query("dj_password") djPassword: String?, @Query("executed") executed: Boolean?): Single<SongsResponse>

        /**
         * The song items travel as a prebuilt JSON RequestBody (see saveSongs), while the device,
         * table and DJ password stay in the query string.
         */
        @POST("api.php?action=save_songs")
        fun saveSongs(@Query("device_id") deviceId: String, @Query("table_num") tableNum: String?, @Query("dj_password") djPassword: String?, @Body body: RequestBody): Single<SongsResponse>

        @GET("api.php?action=user_info")
        fun userInfo(@Query("token") token: String): Single<UserInfoResponse>

        @GET("api.php?action=locations")
        fun locations(): Single<List<Location>>

        @GET("api.php?action=points")
        fun pickupPoints(): Single<List<PickupPoint>>

        @GET("api.php?action=worktime")
        fun worktime(): Single<WorkTimeResponse>

        @GET("api.php?action=share")
        fun share(): Single<ShareResponse>

        @GET("api.php?action=alerts")
        fun alerts(): Single<NotifyResponse>

        @GET("api.php?action=delivery")
        fun getMenuDelivery(@Query("token") token: String?, @Query("device_id") device_id: String): Single<MenuDeliveryResponse>

        @GET("api.php?action=getUserOrders")
        fun getOrders(@Query("token") token: String?, @Query("device_id") device_id: String?): Single<OrdersResponse>

        @POST("api.php?action=getOrdersStatuses")
        fun getOrdersStatuses(@Body postBody: RequestBody): Single<OrdersResponse>

        @GET("api.php?action=order_bonuses_info")
        fun orderBonusesInfo(): Single<OrderBonusesInfo>

        @GET("api.php?action=coupon")
        fun checkCoupon(@Query("name") coupon: String, @Query("ammount") amount: Double): Single<CouponResponse>

        @GET("api.php?action=order_done")
        fun orderDone(@Query("token") token: String?,
                      @Query("device_id") device_id: String,
                      @Query("name") name: String,
                      @Query("phone") phone: String,
                      @Query("amount") amount: Double?,
                      @Query("off_bonuses") offBonuses: Double?
        ): Single<MenuDeliveryResponse>

        /**
         * Targets the same action as sendOrdersOld but sends the request object as a
         * Gson-serialized JSON body; the public sendOrders wrapper calls sendOrdersOld instead.
         */
        @POST("api.php?action=sendorders2")
        fun sendOrders(@Query("token") token: String?,
                       @Query("secret") secret: String?,
                       @Body body: SendOrderRequest): Single<SendOrdersResponse>

        /**
         * Form-encoded variant: each non-null argument becomes one form field, and the product
         * list is sent as a repeated product[] field, one per element.
         */
        @FormUrlEncoded
        @POST("api.php?action=sendorders2")
        fun sendOrdersOld(@Field("token") token: String?,
                          @Field("secret") secret: String?,
                          @Field("name") name: String?,
                          @Field("phone") phone: String?,
                          @Field("location") location: String?,
                          @Field("street") street: String?,
                          @Field("home") home: String?,
                          @Field("housing") housing: String?,
                          @Field("entrance") entrance: String?,
                          @Field("doorphone") doorphone: String?,
                          @Field("floor") floor: String?,
                          @Field("apart") apart: String?,
                          @Field("type") type: Int?,
                          @Field("point") point: String?,
                          @Field("pointID") pointId: String?,
                          @Field("payment") payment: String?,
                          @Field("comment") comment: String?,
                          @Field("off_bonuses") bonusesMinus: Double?,
                          @Field("orderCost") orderCost: Double?,
                          @Field("deliveryCost") deliveryCost: Double?,
                          @Field("product[]") product: ArrayList<String>?,
                          @Field("couponName") couponName: String? = null,
                          @Field("couponDiscount") couponDiscount: Double? = null
        ): Single<SendOrdersResponse>

        /**
         * Form-encoded, so name and promocode are dropped from the body when null, while token is
         * always sent.
         */
        @FormUrlEncoded
        @POST("api.php?action=register")
        fun register(@Field("token") token: String,
                     @Field("name") name: String?,
                     @Field("promocode") promocode: String?
        ): Single<RegisterResponse>

        @GET("notify.php")
        fun notify(): Single<NotifyResponse>

        /**
         * Initialized on first access to the companion, which reads application, so init must run
         * before any service is built. A later init with another Application does not change the
         * url already computed.
         */
        companion object {
            // Directory of the configured API url, used as the Retrofit base url
            val SERVICE_ANDROID_ENDPOINT = File(application.getString(R.string.selvavio_api)).parent + "/"
        }
    }

    /**
     * Separate interface for the auth and song endpoints; its relative paths resolve against
     * whatever base url createAlexService receives.
     */
    interface AlexService {
        @GET("auth.php")
        fun sendAuth(@Query("client") client: String, @Query("phone") phone: String): Single<AuthResponse>

        @GET("song.php")
        fun sendSongRequest(@Query("client") client: String, @Query("phone") phone: String, @Query("song") song: String): Single<SongResponse>
    }

    /**
     * Throws a NullPointerException if init was never called or the Application has been
     * collected, since both the reference and its target are forced with !!.
     */
    val application: Application
        get() = sApplication!!.get()!!
    /**
     * Held weakly, so this singleton does not by itself keep the Application alive.
     */
    private var sApplication: WeakReference<Application>? = null

    fun init(app: Application) {
        sApplication = WeakReference(app)
    }

    /**
     * Builds a new Retrofit instance and service proxy on every call; only the OkHttp client from
     * Http.instance is shared, so timeouts and interceptors are whatever that client has.
     */
    private fun createSelvaVioService(): SelvaVioService {
        return Retrofit.Builder()
                .client(Http.instance.client)
                .baseUrl(SelvaVioService.SERVICE_ANDROID_ENDPOINT)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create()).build().create(SelvaVioService::class.java)
    }

    /**
     * Retrofit rejects a base url whose path does not end with a slash, so any value passed here
     * must end in /.
     */
    private fun createAlexService(baseUrl: String = SelvaVioService.SERVICE_ANDROID_ENDPOINT): AlexService {
        return Retrofit.Builder()
                .client(Http.instance.client)
                .baseUrl(baseUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create()).build().create(AlexService::class.java)
    }

    /**
     * The base url is the configured endpoint plus sendmail/, so for an endpoint ending in /x/ the
     * request goes to /x/sendmail/auth.php with client and phone as query values.
     */
    fun sendAuth(client: String, phone: String): Single<AuthResponse> {
        return createAlexService(application.getString(R.string.selvavio_endpoint) + "sendmail/").sendAuth(client, phone)
    }

    fun sendSongRequest(client: String, phone: String, song: String): Single<SongResponse> {
        return createAlexService(application.getString(R.string.selvavio_endpoint) + "sendmail/").sendSongRequest(client, phone, song)
    }

    fun register(token: String, name: String?, promocode: String?) = createSelvaVioService().register(token, name, promocode)

    /**
     * deviceId defaults to null, in which case the request carries only the phone.
     */
    fun sendSmsCode(phone: String, deviceId: String? = null) = createSelvaVioService().sendSmsCode(phone, deviceId)

    fun checkSmsCode(token: String, code: String) = createSelvaVioService().checkSmsCode(token, code)

    /**
     * No DJ password is sent here, so the request identifies just the device and its table.
     */
    fun discponnectDevice(deviceId: String, tableNum: String?) = createSelvaVioService().disconnectDevice(deviceId, tableNum, null)

    /**
     * The DJ variant sends the password stored by AppPreferences and no table number.
     */
    fun djDiscponnectDevice(deviceId: String) = createSelvaVioService().disconnectDevice(deviceId, null, AppPreferences.getDjPassword(application))

    fun changeTable(deviceId: String, tableNum: String) = createSelvaVioService().changeTable(deviceId, tableNum)

    fun userInfo(token: String) = createSelvaVioService().userInfo(token)

    fun getTable(deviceId: String) = createSelvaVioService().getTable(deviceId, deviceId)

    fun getSongsList(deviceId: String, tableNum: String?, djPassword: String?, executed: Boolean?) =
            createSelvaVioService().getSongsList(deviceId, tableNum, djPassword, executed)

    /**
     * Wraps the items in a SongsRequest before Gson serializes it, so the body has that class's
     * shape (an object holding items) rather than a bare array.
     */
    fun saveSongs(deviceId: String, tableNum: String?, djPassword: String?, items: Array<RequestSongItem>): Single<SongsResponse> {
        val songsRequest = SongsRequest()
        songsRequest.items = items
        val jsonBody = Gson().toJson(songsRequest)
        val body = RequestBody.create(MediaType.parse("application/json"), jsonBody)

        return createSelvaVioService().saveSongs(deviceId, tableNum, djPassword, body)
    }

    @JvmOverloads
    fun find(className: String, condition: JSONObject, order: String = ""): MutableList<ApiItem> {
        val result: MutableList<ApiItem> = mutableListOf()

        // The url is built by concatenation rather than through Retrofit, so action is its only
        // query parameter and the query itself goes in the form body.
        val url = SelvaVioService.SERVICE_ANDROID_ENDPOINT + "?action=queryData"

        // Example: find("Song", {"table":"5"}) posts one form field,
        // query={"classname":"Song","condition":{"table":"5"},"order":""}.
        val dataToSend = JSONObject()
        dataToSend.put("classname", className)
        dataToSend.put("condition", condition)
        dataToSend.put("order", order)

        val data = ArrayList<android.support.v4.util.Pair<String, String>>()
        data.add(android.support.v4.util.Pair("query", dataToSend.toString()))

        val response = Http.instance.performPost(url, data)

        // A reply containing doesn't exist is logged as a stack trace and yields an empty list
        // instead of being parsed.
        if (response.contains("doesn't exist")) {
            Exception(response).printStackTrace()

            return result
        }

        val jsonObject = AppJSONObject.createJSONObject(response)

        // A reply with no items key also yields an empty list, so callers cannot tell it apart
        // from a query with no matches.
        if (!jsonObject.has("items")) {
            return result
        }

        val jsonArray = jsonObject.getJSONArray("items")

        (0 until jsonArray.length())
                .map { jsonArray.getJSONObject(it) }
                .forEach {
                    // Each element of items becomes one ApiItem of the requested class; a reply
                    // {"items":[{"a":1},{"b":2}]} produces two items, each holding its own keys.
                    val item = ApiItem(application, className)
                    for (key in it.keys()) {
                        // A JSONException on one key drops only that key; the item is still added
                        // with its other values.
                        try {
                            item.putAny(key, it.get(key))
                        } catch (exc: JSONException) {
                        }
                    }

                    result.add(item)
                }

        return result
    }

    /**
     * Wraps the single item in a list so both overloads share one request format.
     */
    fun delete(item: ApiItem) {
        val list = ArrayList<ApiItem>()
        list.add(item)

        delete(list)
    }

    /**
     * Posts {"items":[{"classname":…,"objectId":…}]} as the form field data. The returned text is
     * ignored, and an empty list still sends an empty items array.
     */
    fun delete(apiItems: List<ApiItem>) {
        val url = SelvaVioService.SERVICE_ANDROID_ENDPOINT + "?action=deleteData"

        val dataToSend = JSONObject()
        val itemsArray = JSONArray()
        apiItems
                .forEach {
                    val item = JSONObject()
                    item.put("classname", it.className)
                    item.put("objectId", it.objectId)

                    itemsArray.put(item)
                }

        dataToSend.put("items", itemsArray)

        val data = ArrayList<android.support.v4.util.Pair<String, String>>()
        data.add(android.support.v4.util.Pair("data", dataToSend.toString()))

        Http.instance.performPost(url, data)
    }

    fun save(item: ApiItem) {
        val list = ArrayList<ApiItem>()
        list.add(item)

        save(list)
    }

    /**
     * Only items whose changed flag is set are sent; when none are changed, the request still goes
     * out with an empty items array. The returned text is ignored.
     */
    fun save(apiItems: List<ApiItem>) {
        val url = SelvaVioService.SERVICE_ANDROID_ENDPOINT + "?action=saveData"

        val dataToSend = JSONObject()
        val itemsArray = JSONArray()

        for (item in apiItems) {
            if (!item.changed) {
                continue
            }

            // classname is written first, and the has check below keeps it. A values entry also
            // named classname cannot override it, so values {classname:"X", name:"a"} on an item
            // of class Song send {"classname":"Song","name":"a"}.
            val itemJS = JSONObject()
            itemJS.put("classname", item.className)

            for (k in item.values.keys) {
                if (!itemJS.has(k)) {
                    itemJS.put(k, item.values[k])
                }
            }

            itemsArray.put(itemJS)
        }

        dataToSend.put("items", itemsArray)

        val data = ArrayList<android.support.v4.util.Pair<String, String>>()
        data.add(android.support.v4.util.Pair("data", dataToSend.toString()))

        Http.instance.performPost(url, data)
    }

    /**
     * Same client, base url and call adapter as createSelvaVioService; the converter is added
     * separately by getGsonRetrofitBuilder.
     */
    private fun getBaseRetrofitBuilder(): Retrofit.Builder {
        return Retrofit.Builder()
                .client(Http.instance.client)
                .baseUrl(SelvaVioService.SERVICE_ANDROID_ENDPOINT)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
    }

    private fun getGsonRetrofitBuilder() = getBaseRetrofitBuilder().addConverterFactory(GsonConverterFactory.create())

    /**
     * Builds a fresh Retrofit instance on every call, as createSelvaVioService does; the two
     * produce equivalent services.
     */
    private fun getGsonService(): SelvaVioService {
        return getGsonRetrofitBuilder().build().create(SelvaVioService::class.java)
    }

    /**
     * The device id comes from DeviceUtils with no_permission as its second argument; device_id is
     * a required parameter, while token may be null and is then omitted.
     */
    fun getMenuDelivery(token: String?): Single<MenuDeliveryResponse> {
        return getGsonService()
                .getMenuDelivery(token, DeviceUtils.getDeviceId(application, "no_permission"))
    }

    fun getNotifies(): Single<NotifyResponse> {
        return getGsonService().alerts()
    }

    fun orderDone(token: String?, name: String, phone: String, amount: Double?, offBonuses: Double?): Single<MenuDeliveryResponse> {
        return getGsonService().orderDone(
                token,
                DeviceUtils.getDeviceId(application, "no_permission"),
                name,
                phone,
                amount,
                offBonuses
        )
    }

    /**
     * Copies every field of the request object into the form-encoded sendOrdersOld call rather
     * than posting the object as JSON; null fields are left out of the form. The secret is a fixed
     * literal, not taken from sendOrderRequest.
     */
    fun sendOrders(sendOrderRequest: SendOrderRequest): Single<SendOrdersResponse> {
        return getGsonService().run {
            sendOrdersOld(
                    token = sendOrderRequest.token,
                    secret = "YOUR_ORDER_SECRET",
                    name = sendOrderRequest.name,
                    phone = sendOrderRequest.phone,
                    location = sendOrderRequest.location,
                    street = sendOrderRequest.street,
                    home = sendOrderRequest.home,
                    housing = sendOrderRequest.housing,
                    entrance = sendOrderRequest.entrance,
                    doorphone = sendOrderRequest.doorphone,
                    floor = sendOrderRequest.floor,
                    apart = sendOrderRequest.apart,
                    type = sendOrderRequest.type,
                    point = sendOrderRequest.point,
                    pointId = sendOrderRequest.pointId,
                    payment = sendOrderRequest.payment,
                    comment = sendOrderRequest.comment,
                    bonusesMinus = sendOrderRequest.bonusesMinus,
                    orderCost = sendOrderRequest.orderCost,
                    deliveryCost = sendOrderRequest.deliveryCost,
                    product = sendOrderRequest.product,
                    couponName = sendOrderRequest.couponName,
                    couponDiscount = sendOrderRequest.couponDiscount
            )
        }
    }

    /**
     * Returns the raw resource string, not the directory that SERVICE_ANDROID_ENDPOINT derives
     * from it.
     */
    fun apiUrl(): String? {
        return application.getString(R.string.selvavio_api)
    }

    fun getLocations(): Single<List<Location>> {
        return getGsonService().locations()
    }

    fun getPickupPoints(): Single<List<PickupPoint>> {
        return getGsonService().pickupPoints()
    }

    fun getWorkTime(): Single<WorkTimeResponse> {
        return getGsonService().worktime()
    }

    fun getShareText(): Single<ShareResponse> {
        return getGsonService().share()
    }

    /**
     * A null token is omitted from the query, leaving only the device id to identify the caller.
     */
    fun getOrders(token: String?): Single<OrdersResponse> {
        return getGsonService()
                .getOrders(token, DeviceUtils.getDeviceId(application, "no_permission"))
    }

    /**
     * The ids are wrapped in an OrdersStatusesBody, so the JSON body has that class's ids field
     * rather than being a bare array.
     */
    fun getOrdersStatuses(ids: Array<String>): Single<OrdersResponse> {
        val ordersStatusesBody = OrdersStatusesBody()
        ordersStatusesBody.ids = ids
        val jsonBody = Gson().toJson(ordersStatusesBody)
        val body = RequestBody.create(MediaType.parse("application/json"), jsonBody)

        return getGsonService().getOrdersStatuses(body)
    }

    /**
     * Uses createSelvaVioService rather than getGsonService; both build an equivalent service with
     * the Gson converter.
     */
    fun orderBonusesInfo(): Single<OrderBonusesInfo> {
        return createSelvaVioService().orderBonusesInfo()
    }

    /**
     * The amount is sent under the query name ammount, as declared on the interface method.
     */
    fun checkCoupon(coupon: String, amount: Double): Single<CouponResponse> {
        return createSelvaVioService().checkCoupon(coupon, amount)
    }
}
