/*
 * Calls the payment gateway's REST methods through Retrofit and returns each reply as an RxJava
 * Single. Each public method builds a fresh Service through createService, using the shared HTTP
 * client, the current Service.endPoint and a Gson converter. It then delegates to the matching
 * annotated interface method. Both requests are GET calls with all parameters in the query string,
 * and nothing is sent until the returned Single is subscribed.
 */
package ru.milara.sberbank

import io.reactivex.Single

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query

import ru.http.Http
import ru.milara.sberbank.model.OrderStatusExtendedResponse
import ru.milara.sberbank.model.RegisterOrderResponse

object SberBankApi {
    /**
     * Either token, or userName and password, must be given (but not both).
     *
     * @param token - Токен интернет-эквайринга
     * @param amount - Сумма заказа
     * @param orderNumber - Номер (идентификатор) заказа в системе магазина
     * @param description - Описание заказа в свободной форме
     * @param returnUrl - Адрес, на который требуется перенаправить пользователя в случае успешной оплаты
     */
    fun registerOrder(amount: Int,
                      orderNumber: String,
                      token: String? = null,
                      userName: String? = null,
                      password: String? = null,
                      description: String? = null,
                      returnUrl: String
    ): Single<RegisterOrderResponse> {
        // Only token and userName are checked, so passing both or neither throws
        // IllegalArgumentException at call time, before any Single exists.
        if (token == null && userName == null)
            throw IllegalArgumentException("необходимо задать token или username и password")
        if (token != null && userName != null)
            throw IllegalArgumentException("необходимо задать token ИЛИ username и password")
        // Retrofit drops null @Query arguments from the URL, so only the credentials that were
        // given are sent.
        return createService()
                .registerOrder(amount, orderNumber, token, userName, password, description, returnUrl)
    }

    /**
     * Looks the order up by orderNumber alone; orderId is passed as null, so Retrofit leaves it
     * out of the query.
     */
    fun getOrderStatusExtended(userName: String, password: String, orderNumber: String): Single<OrderStatusExtendedResponse> {
        return createService().getOrderStatusExtended(userName, password, null, orderNumber)
    }

    interface Service {
        @GET("rest/register.do?currency=643&language=ru")
        fun registerOrder(
                @Query("amount") amount: Int,
                @Query("orderNumber") orderNumber: String,
                @Query("token") token: String?,
                @Query("userName") userName: String?,
                @Query("password") password: String?,
                @Query("description") description: String?,
                @Query("returnUrl") returnUrl: String
        ): Single<RegisterOrderResponse>

        @GET("rest/getOrderStatusExtended.do?currency=643&language=ru")
        fun getOrderStatusExtended(@Query("userName") userName: String?,
                                   @Query("password") password: String?,
                                   @Query("orderId") orderId: String?,
                                   @Query("orderNumber") orderNumber: String?): Single<OrderStatusExtendedResponse>

        companion object {
            private const val ENDPOINT = "https://securepayments.sberbank.ru/payment/"
            private const val TEST_ENDPOINT = "https://3dsec.sberbank.ru/payment/"

            // createService reads this mutable base URL on every call, so a change affects only
            // requests built afterwards; Retrofit requires the value to end with "/".
            var endPoint: String = ENDPOINT
        }
    }

    private fun createService(): Service {

        // A new Retrofit instance and Service proxy are built per call; only the client from
        // Http.instance is shared between them.
        val retrofit = Retrofit.Builder()
                .client(Http.instance.getClient())
                .baseUrl(Service.endPoint)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()

        return retrofit.create(Service::class.java)
    }
}
