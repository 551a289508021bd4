package ru.selvavio

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentActivity
import android.support.v7.app.AlertDialog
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

    /** The next activity [a] starts, once it has started one. */
    @JvmStatic
    fun started(a: Activity): Intent {
        var i: Intent? = null
        await { i = shadowOf(a).nextStartedActivity; i != null }
        return i!!
    }

    /** The AlertDialog of the dialog fragment tagged "dialog" that [a] shows. */
    @JvmStatic
    fun dialog(a: FragmentActivity): AlertDialog {
        await { a.supportFragmentManager.findFragmentByTag("dialog") != null }
        shadowOf(Looper.getMainLooper()).idle()
        return (a.supportFragmentManager.findFragmentByTag("dialog") as DialogFragment).dialog as AlertDialog
    }
}
