/*
 * Sends an address fragment to the DaData suggestions endpoint and returns the parsed suggestions
 * as an RxJava Single. getAddress checks the query length, serializes an AddressRequest to a JSON
 * body with Gson, then builds a fresh Retrofit service over the shared Http client and passes the
 * token in the Authorization header.
 */
package ru.milara.dadata.api

import com.google.gson.Gson
import io.reactivex.Single
import okhttp3.MediaType
import okhttp3.RequestBody
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import ru.http.Http
import ru.milara.dadata.model.AddressRequest
import ru.milara.dadata.model.AddressResponse

object Api {


    /**
     * A new Retrofit instance and proxy are built on every call, so a changed
     * SERVICE_ANDROID_ENDPOINT takes effect from the next request.
     */
    private fun createDaDataService(): DaDataService {
        val retrofit = Retrofit.Builder()
                .client(Http.instance.client)
                .baseUrl(DaDataService.SERVICE_ANDROID_ENDPOINT)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
        return retrofit.create(DaDataService::class.java)
    }

    fun getAddress(token: String, address: String): Single<AddressResponse> {
        // Throws synchronously before any Single exists; a query of exactly 300 characters still
        // passes.
        if (address.length > 300) {
            throw IllegalArgumentException("Длина запроса (параметр query) — не более 300 символов.")
        }

        val request = AddressRequest().also {
            it.query = address
            // Asks for 20 suggestions instead of the model's default of 10.
            it.count = 20
        }
        val body = RequestBody.create(MediaType.parse("application/json"), Gson().toJson(request))
        // A token "abc" is sent as the header value "Token abc".
        return createDaDataService().getAddress("Token $token", body)
    }


    interface DaDataService {
        @Headers("Content-Type: application/json", "Accept: application/json")
        @POST("/suggestions/api/4_1/rs/suggest/address")
        fun getAddress(@Header("Authorization") auth: String,
                       @Body body: RequestBody): Single<AddressResponse>


        companion object {
            var SERVICE_ANDROID_ENDPOINT = "https://suggestions.dadata.ru"
        }
    }


}
