package ru.selvavio

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.http.SslCertificate
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.view.View
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import java.io.BufferedInputStream
import java.io.IOException
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import ru.brisarex.AppWebView

/**
 * Shows the payment page for one order in a WebView. The order number and amount come from the
 * intent on first start and from saved state after recreation.
 */
class PaymentActivity : AppCompatActivity() {

    private var orderNumber: String = ""
    private var amount : Int = 0
    /**
     * Returned to the web-view client through the listener's certificates. It stays empty until
     * loadSSLCertificates has run.
     */
    private val certificates = ArrayList<SslCertificate>()

    /**
     * Метод вызывается при создании активити
     * Инициализируем WebView и назначаем ему клиентов, которые переопределяют поведение по умолчанию
     *
     *
     * Проверяем Intent на наличие дополнительных параметров, если мы активити запускаем
     * впервые. Инициируем запрос на регистрацию заказа
     * в платежном шлюзе. Если же активити было пересоздано, параметры
     * заказа восстанавливаем
     * @param savedInstanceState Состояние активити до пересоздания.
     * Если savedInstanceState == null, то вызов нашего активити произошел впервые, и мы читаем
     * параметры из Intent, иначе активити повторно создается и мы
     * восстанавливаем параметры из значений, сохраненных методом
     * [onSaveInstanceState]
     */
    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)

        val webView = findViewById<AppWebView>(R.id.webview)

        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        // Pinch zoom works without drawing the on-screen zoom buttons.
        webView.settings.builtInZoomControls = true
        webView.settings.displayZoomControls = false
        // Wide viewport plus overview mode fits the page width to the screen.
        webView.settings.loadWithOverviewMode = true
        webView.settings.useWideViewPort = true
        webView.webChromeClient = PaymentWebChromeClient()

        val pwvc = PaymentWebViewClient(object:PaymentWebViewListener{
            /**
             * Показать или убрать элементы загрузки
             * @param loading Режим отображения
             */
            override fun setLoading(loading: Boolean) {
                findViewById<View>(R.id.progressView)?.visibility = if (loading) View.VISIBLE else View.GONE
            }

            override val context: Context get() {
                return this@PaymentActivity
            }

            override val certificates: ArrayList<SslCertificate> get() {
                return this@PaymentActivity.certificates
            }

            // Dismissing the dialog and pressing OK both return to MainActivity and finish this
            // activity.
            override fun onPaymentResult(bankOrderId: String) {
                //Создаем диалог с информацией об успешной оплате. По закрытию завершаем этот PaymentActivity,
                //и открываем MainActivity
                val builder = AlertDialog.Builder(this@PaymentActivity)
                builder.setTitle("Заказ " + orderNumber + " успешно оплачен")
                    .setMessage("Ожидайте звонка оператора для подтверждения")
                    .setOnDismissListener { dialog ->
                        // Завершаем Activity
                        finish()
                        showResultActivity()
                    }
                    .setPositiveButton("OK", null)
                builder.create().show()
            }
        })
        loadSSLCertificates()
        webView.webViewClient = pwvc

        // Если savedInstanceState == null, значит первый вызов, иначе 2 и последующие, когда
        // изменилась ориентация
        if (savedInstanceState == null) {
            if (intent == null) return
            // A missing order number becomes an empty string and is still sent in the request.
            orderNumber = intent.getStringExtra(ORDER_NUMBER_KEY) ?: ""
            //Засовываем сумму из интента
            amount = intent.getDoubleExtra(AMOUNT_KEY, amount.toDouble()).toInt()
            //Регистрируем заказ
            registerOrder()
        } else {
            // Recreation restores the number and amount, then loads the payment page into the new
            // web view again.
            orderNumber = savedInstanceState.getString(ORDER_NUMBER_KEY, orderNumber)

            // The amount travels as a Double but is kept as an Int, so the fraction is dropped:
            // 499.99 becomes 499.
            amount = savedInstanceState.getDouble(AMOUNT_KEY, amount.toDouble()).toInt()
            registerOrder()
        }
    }

    private fun showResultActivity(){
        //Переходим обратно в MainActivity
        val mainIntent = Intent(application, MainActivity::class.java).putExtra("FRAGMENT_KEY", "HISTORY_FRAGMENT_KEY")
        // NEW_TASK is needed because the start goes through the application context, not an
        // activity.
        mainIntent.flags = Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS or
                             Intent.FLAG_ACTIVITY_NEW_TASK
        application.startActivity(mainIntent)
    }


    override fun attachBaseContext(newBase: Context) {
        // Wrapping the base context lets ViewPump interceptors act on views this activity
        // inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    /**
     * Отправляем запрос на регистрацию заказа в платежном шлюзе, передаем ему нужные данные
     */
    private fun registerOrder() {
        // Load the payment url - our selvavio_api
        val webView: AppWebView? = this.findViewById(R.id.webview)
        // With order "A17" and amount 1500, this appends
        // "?action=onlinePay&orderNumber=A17&amount=1500" to the base API URL.
        webView?.loadUrl(App.instance.getString(R.string.selvavio_api) + "?action=onlinePay&orderNumber=" + orderNumber + "&amount=" + amount)
    }

    /**
     * Сохраняем данные заказа: его номер и сумму
     * @param outState Здесь мы сохраняем данные заказа
     */
    public override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState?.putString(ORDER_NUMBER_KEY, orderNumber)
        // The amount is widened back to Double to match the getDouble call on restore.
        outState?.putDouble(AMOUNT_KEY, amount.toDouble())
    }

    /**
     * Загружаем файлы сертификата и читаем их в ArrayList<SslCertificate>
     */
    private fun loadSSLCertificates() {
        try {
            // If no X.509 factory is available, every certificate is skipped. Errors on one file
            // skip only that file.
            val cf = CertificateFactory.getInstance("X.509")

            for (certRawResId in CERTIFICATES) {
                // Load certificate from file
                val caInput = resources.openRawResource(certRawResId)
                val caBuffered = BufferedInputStream(caInput)
                try {
                    val ca = cf.generateCertificate(caBuffered)
                    // A certificate that is not X.509 is logged and left out of the list.
                    if (ca is X509Certificate) {
                        val sslCert = SslCertificate(ca)
                        certificates.add(sslCert)
                    } else
                        Log.w(TAG, "Wrong Certificate format: " + certRawResId.toString())
                } catch (e2: CertificateException) {
                    Log.w(TAG, "Cannot read certificate: " + certRawResId.toString())
                } finally {
                    try {
                        caBuffered.close()
                        caInput.close()
                    } catch (e2: IOException) {
                        e2.printStackTrace()
                    }
                }
            }
        } catch (e: CertificateException) {
            e.printStackTrace()
        }
    }

    companion object {
        private const val TAG = "PaymentActivity"
        private const val ORDER_NUMBER_KEY = "ORDER_NUMBER_KEY"
        private const val AMOUNT_KEY = "AMOUNT_KEY"

        val returnUrl: String by lazy {
            "action=order_paid"
        }

        // Certificate files in R.raw.
        private val CERTIFICATES = intArrayOf(
                R.raw.xtech01
        )

        /**
         * Чтобы инициировать этот активити, достаточно знать
         * номер заказа и его сумму
         */
        fun startActivity(context: Activity, orderNumber : String, sum : Double) {
            // Create new intent
            val intent = Intent(context, PaymentActivity::class.java)
            intent.putExtra(ORDER_NUMBER_KEY, orderNumber)
            // The sum must be put as a Double, because onCreate reads it with getDoubleExtra. An
            // Int extra would be read as the default, 0.
            intent.putExtra(AMOUNT_KEY, sum)
            context.startActivity(intent)
        }
    }
}
