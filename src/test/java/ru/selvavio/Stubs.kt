package ru.selvavio

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import ru.milara.dadata.api.Api
import ru.milara.frontpad.FrontpadApi
import ru.milara.sberbank.SberBankApi
import ru.selvavio.api.SelvaVioApi
import stubserver.StubServer

/** Starts the stubs/ server (state cleared) and points the outside services' settings at it. */
object Stubs {
    const val URL = "http://localhost:18080/"

    @JvmStatic
    fun start() {
        StubServer.start(StubServer.DEFAULT_PORT)
        SberBankApi.Service.endPoint = URL + "payment/"
        Api.DaDataService.SERVICE_ANDROID_ENDPOINT = URL
        FrontpadApi.FrontpadService.SERVICE_ANDROID_ENDPOINT = URL + "api/"
    }

    /** Signs [phone] up through the app's API (SMS code, then registration when [name] is given); the token. */
    @JvmStatic
    fun signUp(phone: String, name: String? = "Иван", device: String? = null): String {
        val token = SelvaVioApi.sendSmsCode(phone, device).blockingGet().token!!
        SelvaVioApi.checkSmsCode(token, StubServer.smsCodes[phone]!!).blockingGet()
        if (name != null) SelvaVioApi.register(token, name, "").blockingGet()
        return token
    }

    /** Runs the main looper until [done] holds (background calls answer through it), at most 10 s. */
    @JvmStatic
    fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
