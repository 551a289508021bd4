/*
 * Wraps the Frontpad HTTP API for placing an order, looking up a client by phone and checking an
 * order's status, each returning an RxJava Single of the Gson-parsed response. Every call builds a
 * new Retrofit service from the shared Http client and the companion's base URL, then posts
 * form-encoded fields that always include the secret. getErrorMessage turns the API's error codes
 * into Russian messages for the user.
 */
package ru.milara.frontpad

import io.reactivex.Single
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import ru.http.Http
import ru.milara.frontpad.model.ClientInfoResponse
import ru.milara.frontpad.model.OrderRequest
import ru.milara.frontpad.model.OrderResponse
import ru.milara.frontpad.model.OrderStatusResponse

object FrontpadApi {
    private fun createDataService(): FrontpadService {
        val retrofit = Retrofit.Builder()
                .client(Http.instance.client)
                .baseUrl(FrontpadService.SERVICE_ANDROID_ENDPOINT)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
        return retrofit.create(FrontpadService::class.java)
    }

    fun newOrder(secret: String, orderRequest: OrderRequest)
            = createDataService().newOrder(
            secret = secret,
            product = orderRequest.product,
            product_kol = orderRequest.product_kol,
            sale = orderRequest.sale,
            sale_amount = orderRequest.sale_amount,
            name = orderRequest.name,
            phone = orderRequest.phone,
            street = orderRequest.street,
            house = orderRequest.house,
            entrance = orderRequest.entrance,
            floor = orderRequest.floor,
            apartment = orderRequest.apartment,
            pay = orderRequest.pay,
            comment = orderRequest.comment)

    fun getClient(secret: String, phone: String)
            = createDataService().getClient(secret, phone)

    fun getOrderStatus(secret: String, orderId: String)
            = createDataService().getOrderStatus(secret, orderId)

    /**
     * Any code not listed, null included, is returned unchanged, so the result is a nullable
     * String.
     */
    fun getErrorMessage(error: String?) = when (error) {
        "invalid_product_keys" -> "неверный массив товаров"
        "requests_limit" -> "Превышено количество обращение к API"
        "invalid_plant" -> "На текущем тарифе API недоступен"
        "api_off" -> "API выключен"
        "invalid_secret" -> "Неверный секрет"
        "cash_close" -> "ЗАКАЗЫ ПРИНИМАЮТСЯ С 9:00 ПО 0:00"
        else -> error
    }

    interface FrontpadService {

        @FormUrlEncoded
        @POST("index.php?new_order")
        fun newOrder(@Field("secret") secret: String,
                     @Field("product[]") product: List<String>,
                     @Field("product_kol[]") product_kol: List<Int>,
                     @Field("sale") sale: Int?,
                     @Field("sale_amount") sale_amount: Double?,
                     @Field("name") name: String,
                     @Field("phone") phone: String,
                     @Field("street") street: String,
                     @Field("home") house: String,
                     @Field("pod") entrance: String,
                     @Field("et") floor: String,
                     @Field("apart") apartment: String,
                     @Field("pay") pay: String?,
                     @Field("descr") comment: String): Single<OrderResponse>

        @FormUrlEncoded
        @POST("index.php?get_client")
        fun getClient(@Field("secret") secret: String,
                      @Field("client_phone") clientPhone: String): Single<ClientInfoResponse>

        @FormUrlEncoded
        @POST("index.php?get_status")
        fun getOrderStatus(@Field("secret") secret: String,
                           @Field("order_id") orderId: String): Single<OrderStatusResponse>


        companion object {
            // Mutable, and read only when createDataService runs, so a change applies to later
            // calls.
            var SERVICE_ANDROID_ENDPOINT = "https://app.frontpad.ru/api/"
        }
    }


}
