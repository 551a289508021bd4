package ru.selvavio

import android.content.Context
import android.net.http.SslCertificate

import java.util.ArrayList

/**
 * Implemented by the host screen; certificates feed the SSL check, and context must be able to
 * show dialogs.
 */
interface PaymentWebViewListener {

    /**
     * Список встроенных сертификатов сайта
     */
    val certificates: ArrayList<SslCertificate>

    /**
     * Контекст
     */
    val context: Context

    /**
     * Обработка поступления результата проведения платежа
     */
    fun onPaymentResult(bankOrderId: String)

    /**
     * Отобразить состояние загрузки страницы
     */
    fun setLoading(loading: Boolean)

}
