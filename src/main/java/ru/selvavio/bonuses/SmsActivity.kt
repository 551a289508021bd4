/*
 * Shows the SMS code entry screen and checks the typed code against the server. The token and
 * phone come from the launch intent on a fresh start, or from the saved bundle after recreation.
 * The accept button unlocks at four characters, and a click sends token and code through
 * SelvaVioApi.checkSmsCode off the main thread. The reply has three outcomes: a complete login
 * stores the session in AppPrefs and restarts MainActivity, a token without a promocode opens
 * registration, and anything else shows a toast. Pending requests live in one CompositeDisposable
 * that onDestroy disposes.
 */
package ru.selvavio.bonuses

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import io.github.inflationx.viewpump.ViewPumpContextWrapper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_sms.*

import ru.quaretia.BR
import ru.brisarex.getBoolean
import ru.brisarex.getRusPhone
import ru.brisarex.getStringExtra
import ru.brisarex.setLightNavigationBar
import ru.brisarex.views.edittext.afterTextChanged
import ru.selvavio.AppLog
import ru.selvavio.AppPrefs
import ru.selvavio.MainActivity
import ru.selvavio.R
import ru.selvavio.api.SelvaVioApi
import ru.selvavio.databinding.ActivitySmsBinding

class SmsActivity : AppCompatActivity(), View.OnClickListener {

    /**
     * Session token sent with the code; onCreate always assigns it before any click can read it.
     */
    private lateinit var mToken: String
    /**
     * Raw phone number, kept only for display and for state saving.
     */
    private lateinit var mPhone: String
    /**
     * Collects request subscriptions so all of them end together in onDestroy.
     */
    private val compositeDisposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding : ActivitySmsBinding = DataBindingUtil.setContentView(this, R.layout.activity_sms)
        if (getBoolean(R.bool.app_windowLightStatusBar)) {
            setLightNavigationBar()
        }
        setSupportActionBar(findViewById<Toolbar>(R.id.app_toolbar))
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayShowTitleEnabled(false)
        }
        // A null bundle means a fresh launch, so the values come from the extras; otherwise they
        // come from the bundle that onSaveInstanceState wrote. The elvis fallbacks keep both
        // lateinit fields initialised even when a key is missing.
        if (savedInstanceState == null) {
            mToken = intent.getStringExtra(TOKEN_KEY, "") ?: ""
            mPhone = intent.getStringExtra(PHONE_KEY, "") ?: ""
        } else {
            mToken = savedInstanceState.getString(TOKEN_KEY) ?: ""
            mPhone = savedInstanceState.getString(PHONE_KEY) ?: ""
        }
        // binding variable id of the displayed phone number
        binding.setVariable(BR.phone, mPhone.getRusPhone("8"))
        accept_button.setOnClickListener(this)
        // For example, "123" leaves the button disabled, while "1234" or anything longer enables
        // it.
        code_text?.afterTextChanged {
            codeText: String -> accept_button?.isEnabled = codeText.length >= 4
        }
    }

    /**
     * Saving both values lets onCreate restore them after rotation or process recreation, when the
     * intent path is skipped.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState?.putString(TOKEN_KEY, mToken)
        outState?.putString(PHONE_KEY, mPhone)
    }

    /**
     * Wrapping the base context routes view inflation in this activity through ViewPump.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // The toolbar's up arrow acts exactly like the back button.
        if (id == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }


    override fun onClick(v: View?) {
        if (v?.id == ru.xzive.avotisushi.R.id.accept_button) {
            checkCode()
        }
    }

    private fun checkCode() {
        val codeText = code_text.text.toString()
        // The request runs on the IO scheduler and the result is delivered on the main thread,
        // which the toasts and activity starts below need.
        compositeDisposable.add(SelvaVioApi.checkSmsCode(mToken, codeText)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { setLoading(true) }
                .subscribe({
                    setLoading(false)
                    // All three must hold for a full login: no error, a token, and a user with a
                    // promocode code.
                    if (it?.error == null && it.token != null && it.user?.promocode?.code != null) {
                        AppPrefs.token = it.token
                        AppPrefs.reg_name = it.user?.name
                        AppPrefs.reg_phone = it.user?.phone
                        val intent = Intent(this, MainActivity::class.java)
                        // Clearing the task means back from MainActivity cannot return to this
                        // screen; the extra names the fragment it should open.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        intent.putExtra("FRAGMENT_KEY", "BONUSES_FRAGMENT_KEY")
                        this@SmsActivity.startActivity(intent)
                        this@SmsActivity.finish()
                    } else if (it?.error == null && it?.token != null) {
                        RegistrationActivity.startActivity(this@SmsActivity, it.token!!)
                    } else {
                        Toast.makeText(this, it?.error?.message ?: "Неизвестная ошибка", Toast.LENGTH_SHORT).show()
                    }
                }, {
                    // Transport or parsing failures land here; the user sees a generic connection
                    // message and the throwable is logged.
                    setLoading(false)
                    Toast.makeText(this, "Ошибка соединения с сервером", Toast.LENGTH_SHORT).show()
                    AppLog.e(it)
                }))
    }

    private fun setLoading(loading: Boolean) {
    }

    override fun onDestroy() {
        super.onDestroy()
        // A reply that comes after destruction is dropped.
        compositeDisposable.dispose()
    }


    companion object {

        /**
         * These keys are shared by the intent extras and the saved-state bundle.
         */
        private const val TOKEN_KEY = "TOKEN_KEY"
        private const val PHONE_KEY = "PHONE_KEY"

        /**
         * Callers supply the token and phone that onCreate reads back under the same keys.
         */
        fun startActivity(context: Activity, token: String, phone: String) {
            val intent = Intent(context, SmsActivity::class.java)
            intent.putExtra(TOKEN_KEY, token)
            intent.putExtra(PHONE_KEY, phone)
            context.startActivity(intent)
        }
    }
}
