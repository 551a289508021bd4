/*
 * Drives the WebView of a payment page. On an SSL error it lets loading continue only if the
 * server certificate matches one of `listener.certificates`; otherwise it shows a dialog whose
 * only choices cancel the load. Page start and finish switch the listener's loading indicator on
 * and off. Every navigation is loaded by this same view, and when the URL contains
 * `PaymentActivity.returnUrl`, its `orderId` query parameter is passed to
 * `listener.onPaymentResult` first.
 */
package ru.selvavio

import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslCertificate
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.text.TextUtils
import android.util.Log
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import java.util.Arrays

/**
 * Клиент WebView для страницы платежа
 */
class PaymentWebViewClient(val listener: PaymentWebViewListener) : WebViewClient() {

    companion object {
        const val TAG = "PaymentWebViewClient"
    }

    /**
     * Сравнение сертификата сайта со встроенными сертификатами
     */
    private fun successCertificate(serverCertificate: SslCertificate?): Boolean {
        // The server certificate's saved Bundle is built once and reused for each certificate in
        // the list.
        val server = SslCertificate.saveState(serverCertificate)
        for (certificate in listener.certificates) {
            // The string forms are compared first as a cheap filter; a null certificate gives
            // "null" on that side.
            if (TextUtils.equals("" + serverCertificate, "" + certificate)) {
                val clientState = SslCertificate.saveState(certificate)
                var success = true
                // Only the keys of the listed certificate are checked, so extra keys that exist
                // only in the server Bundle are ignored.
                for (key in clientState.keySet()) {
                    val serverObject = server.get(key)
                    val clientObject = clientState.get(key)
                    val equals: Boolean
                    // Byte arrays are compared by content, because `==` on arrays in Kotlin
                    // compares references.
                    if (serverObject is ByteArray && clientObject is ByteArray) {
                        equals = Arrays.equals(serverObject, clientObject)
                    } else {
                        equals = serverObject == clientObject
                    }
                    if (!equals) {
                        success = false
                        break
                    }
                }
                // The first certificate whose values all match ends the search; an empty list or
                // no match returns false.
                if (success)
                    return true
            }
        }
        return false
    }

    /**
     * Обработка ошибки SSL: известный сертификат принимается,
     * иначе загрузка отменяется с сообщением пользователю
     */
    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        Log.w(TAG, "SSL Error " + error?.primaryError)
        // A matching certificate is accepted whatever the `primaryError` is.
        if (successCertificate(error?.certificate)) {
            handler?.proceed()
            return
        }
        var title = "SSL Certificate error: ${error?.primaryError}"
        // Error codes not listed here keep the generic title, which includes the numeric code.
        when (error?.primaryError) {
            SslError.SSL_UNTRUSTED -> {
                title = "The certificate authority is not trusted"
            }
            SslError.SSL_EXPIRED -> {
                title = "Истёк срок действия сертификата"
            }
            SslError.SSL_IDMISMATCH -> {
                title = "Hostname mismatch"
            }
            SslError.SSL_NOTYETVALID -> {
                title = "The certificate is not yet valid"
            }
            else -> Unit
        }
        // Dismissing the dialog and pressing the negative button both cancel the handler; the
        // dialog has no button that proceeds.
        AlertDialog.Builder(listener.context)
                .setOnCancelListener { handler?.cancel() }
                .setTitle("Ошибка проверки сертификата сайта")
                .setMessage(title)
                .setNegativeButton("Отмена") { _, _ -> handler?.cancel() }
                .create().show()
    }

    /**
     * В начале загрузки страницы включить индикатор
     */
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        listener.setLoading(true)
    }

    /**
     * Загрузка страницы завершена
     */
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        listener.setLoading(false)
    }

    /**
     * API < 21 реализация обработки URL
     */
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        // This is a substring match. If the URL has no `orderId` parameter, no result is reported,
        // but the URL is still loaded.
        if (url != null && url.contains(PaymentActivity.returnUrl)) {
            Uri.parse(url).getQueryParameter("orderId")?.let { listener.onPaymentResult(it) }
        }
        // Returning true after calling `loadUrl` keeps navigation inside this view, including the
        // return URL once the result has been reported.
        view?.loadUrl(url)
        return true
    }

    /**
     * API >= 21 реализация обработки URL
     */
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // `WebResourceRequest.getUrl` needs API 21. On older versions this returns false, so the
        // WebView handles the navigation itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val url = request?.url?.toString()
            if (url != null && url.contains(PaymentActivity.returnUrl)) {
                request?.url?.getQueryParameter("orderId")?.let { listener.onPaymentResult(it) }
            }
            view?.loadUrl(url)
            return true
        }
        return false
    }

    /**
     * Обработка ошибки загрузки (устаревший вариант)
     */
    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        // The error is only logged; the default handling then runs unchanged.
        Log.e(TAG, description)
        super.onReceivedError(view, errorCode, description, failingUrl)
    }

    /**
     * Обработка ошибки загрузки
     */
    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        // `"" + error` turns the error object into text, which prints "null" if there is no error
        // object.
        Log.e(TAG, "" + error)
        super.onReceivedError(view, request, error)
    }

}
