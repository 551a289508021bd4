package ru.selvavio

import android.util.Log
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient

/**
 * Chrome client of the payment page: the page's console messages go to the system log.
 */
class PaymentWebChromeClient : WebChromeClient() {
    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
        Log.d("PaymentWebChromeClient", "" + consoleMessage?.message())
        return true
    }
}
