/*
 * Runs a loyalty-program sign-up screen: it takes a token from the launching intent, collects a
 * name and an optional promo code, and enables the done button only while the name is non-empty
 * and the policy box is checked. Pressing done sends the token, name and promo code to
 * SelvaVioApi.register on an IO thread and handles the result on the main thread. On success it
 * stores the token, name and phone in AppPrefs, then fetches notification texts to show a result
 * dialog. Dismissing that dialog closes this screen and restarts MainActivity on a cleared task.
 * Every Rx subscription goes into one CompositeDisposable, which is disposed in onDestroy.
 */
package ru.selvavio.bonuses

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.text.InputFilter
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import com.jakewharton.rxbinding2.widget.RxCompoundButton
import com.jakewharton.rxbinding2.widget.RxTextView

import io.github.inflationx.viewpump.ViewPumpContextWrapper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_registration.*

import ru.brisarex.dip2px
import ru.brisarex.getBoolean
import ru.brisarex.getStringExtra
import ru.brisarex.setLightNavigationBar
import ru.brisarex.views.edittext.TextView.setTextViewHTML
import ru.braretro.AppAlertDialogFragment
import ru.selvavio.App
import ru.selvavio.AppLog
import ru.selvavio.AppPrefs
import ru.selvavio.MainActivity
import ru.selvavio.R
import ru.selvavio.api.SelvaVioApi
import ru.selvavio.api.model.RegisterResponse
import ru.selvavio.browser.AppBrowserActivity

class RegistrationActivity : AppCompatActivity(), View.OnClickListener, AppAlertDialogFragment.OnAppDialogListener {

    companion object {

        /**
         * The same key names both the launch intent extra and the saved-state entry, so the token
         * survives recreation.
         */
        private const val TOKEN_KEY = "TOKEN_KEY"

        /**
         * The token travels as an extra and is later sent to register and saved as AppPrefs.token
         * only after a successful registration.
         */
        fun startActivity(context: Activity, token: String) {
            val intent = Intent(context, RegistrationActivity::class.java)
            intent.putExtra(TOKEN_KEY, token)
            context.startActivity(intent)
        }
    }

    private val compositeDisposable: CompositeDisposable = CompositeDisposable()

    /**
     * Assigned in onCreate before any click can reach register(), which reads it.
     */
    private lateinit var mToken: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_registration)

        if (getBoolean(R.bool.app_windowLightStatusBar))
            setLightNavigationBar()

        setSupportActionBar(findViewById<Toolbar>(R.id.app_toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        // AllCaps upper-cases typed letters and LengthFilter stops input at 6 characters, so
        // typing "abc1234" leaves "ABC123".
        promocode_text.filters = arrayOf<InputFilter>(InputFilter.AllCaps(), InputFilter.LengthFilter(6))

        // A fresh start reads the intent extra, and a recreation reads the bundle written in
        // onSaveInstanceState; a missing value in either becomes an empty string.
        mToken = if (savedInstanceState == null)
            intent.getStringExtra(TOKEN_KEY, "") ?: ""
        else
            savedInstanceState.getString(TOKEN_KEY, "") ?: ""

        // A tap on the link opens AppBrowserActivity with the clicked URL.
        confidentiality_check.setTextViewHTML("Я принимаю условия <a href='https://policy.example/app/policy.php?app=demoshop'>политики конфиденциальности</a>") {
            AppBrowserActivity.startActivity(this, "", it)
        }

        init()
        done_button.setOnClickListener(this)
        // Adds 16 dp, converted to pixels with the application context, to the checkbox's existing
        // left padding and keeps the other sides.
        confidentiality_check.setPadding(confidentiality_check.paddingLeft + 16.dip2px(App.instance), confidentiality_check.paddingTop, confidentiality_check.paddingRight, confidentiality_check.paddingBottom)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState?.putString(TOKEN_KEY, mToken)
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar up arrow enabled in onCreate acts as a plain back press.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * combineLatest emits only after every source has emitted once. checkedChanges emits the
     * current state at once, but the name stream skips its initial value and waits for a 1-second
     * pause, so the button state is first set after the user types. For example, typing "Ann" and
     * pausing yields true, and a checked box yields true, so the button is enabled.
     */
    private fun init() {
        // The done button is enabled only while the name is filled in and the policy is accepted
        addToDisposable(Observable.combineLatest(arrayOf(
                RxTextView.textChanges(name_text)
                        .skip(1)
                        .doOnNext {
                            // Runs on every keystroke before the debounce, so an old error
                            // vanishes as soon as typing resumes.
                            name_layout.isErrorEnabled = false
                        }
                        .debounce(1000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                        .map {
                            // Only the settled text is checked, so the required-field error
                            // appears after a 1-second pause on an empty field.
                            if (it.isEmpty()) {
                                name_layout.isErrorEnabled = true
                                name_layout.error = "Обязательное поле"
                                return@map false
                            }
                            return@map true
                        },
                RxCompoundButton.checkedChanges(confidentiality_check)
        ), Function<Array<Any>, Boolean> { t ->
            t.all { it as Boolean }
        }).subscribe({
            done_button.isEnabled = it;
        }, {
            AppLog.e(it)
        }))
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            ru.xzive.avotisushi.R.id.done_button -> register()
        }
    }

    private fun setLoading(loading: Boolean): Unit {

    }

    private fun register() {
        // The fields are read at click time, and an empty promo code is sent as is.
        val name = name_text.text.toString()
        val promocode = promocode_text.text.toString()

        addToDisposable(SelvaVioApi.register(mToken, name, promocode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { setLoading(true) }
                .subscribe({ r ->
                    if (r?.error != null || r?.user == null) {
                        // A reply counts as failed when it carries an error or has no user. The
                        // toast shows the server's message if present, or a generic text
                        // otherwise.
                        setLoading(false)
                        Toast.makeText(this, r?.error?.message ?: "Неизвестная ошибка", Toast.LENGTH_SHORT).show()
                        return@subscribe
                    }

                    // Registration data is persisted only on this success path, before the dialog
                    // is shown.
                    AppPrefs.token = mToken
                    AppPrefs.reg_name = r.user?.name
                    AppPrefs.reg_phone = r.user?.phone

                    showNotify(r)
                }, { e ->
                    setLoading(false)
                    // Reached for transport or parsing failures rather than server-reported
                    // errors.
                    Toast.makeText(this, "Ошибка соединения с сервером", Toast.LENGTH_SHORT).show()
                    AppLog.e(e)
                }))
    }

    /**
     * Removes the dialog by tag and finishes this screen. It then starts MainActivity with
     * NEW_TASK and CLEAR_TASK so the back stack is dropped, forwarding any args the dialog carried
     * plus a fragment key.
     */
    override fun onDialogDismiss(id: String, args: Bundle?) {
        (supportFragmentManager.findFragmentByTag(id) as DialogFragment?)?.dismiss()
        finish()

        val intent = Intent(this, MainActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        if (args != null)
            intent.putExtras(args)
        intent.putExtra("FRAGMENT_KEY", "BONUSES_FRAGMENT_KEY")
        startActivity(intent)
    }

    override fun onDialogPositiveClick(id: String, args: Bundle?, view: View?) {

    }

    /**
     * Both outcomes show a dialog under the "dialog" tag that onDialogDismiss looks up. On success
     * the title and text come from regSuccess, and the welcome data is attached only when the
     * registration returned hello_bonuses. On failure a fixed congratulation dialog without args
     * is shown.
     */
    private fun showNotify(registerResponse: RegisterResponse) {
        addToDisposable(SelvaVioApi.getNotifies()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { r ->
                            setLoading(false)
                            val desc = r?.regSuccess
                            var args: Bundle? = null
                            if (registerResponse.hello_bonuses != null) {
                                args = Bundle()
                                args.putSerializable("BonusesFragment.ARG_WELCOME", r?.welcome)
                            }
                            AppAlertDialogFragment.newInstance("dialog", desc?.title, desc?.desc, "OK", args)
                                    .show(supportFragmentManager, "dialog")
                        },
                        {
                            setLoading(false)
                            AppAlertDialogFragment.newInstance("dialog", "Поздравляем!", "Вы успешно зарегистрировались в бонусной программе лояльности demoshop!", "OK")
                                    .show(supportFragmentManager, "dialog")
                        }
                ))
    }

    /**
     * A null disposable is ignored rather than added.
     */
    private fun addToDisposable(disposable: Disposable?) {
        if (disposable != null) {
            compositeDisposable.add(disposable)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing cancels pending requests, so their callbacks no longer run against this
        // finished activity.
        compositeDisposable.dispose()
    }
}
