/*
 * Collects a phone number and asks the server to send an SMS code, then opens SmsActivity with the
 * returned token. Alternatively, the user can skip to MainActivity. The activity requests the
 * phone-state permission at creation, and a denial sends the user straight to a fresh MainActivity
 * task. An advanced-mode flag, taken from the start intent or restored state, hides both skip
 * buttons and shows the Up arrow. The SMS request runs through RxJava on the io scheduler and
 * delivers results on the main thread. Its subscription is kept in compositeDisposable, which
 * onDestroy disposes.
 */
package ru.selvavio.bonuses

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener

import io.github.inflationx.viewpump.ViewPumpContextWrapper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.regex.Pattern

import kotlinx.android.synthetic.main.activity_login.*

import ru.brisarex.DeviceUtils
import ru.brisarex.getBoolean
import ru.brisarex.getRusPhone
import ru.brisarex.setLightNavigationBar
import ru.brisarex.views.edittext.afterTextChanged
import ru.brisarex.views.edittext.setPhoneMask
import ru.selvavio.App
import ru.selvavio.AppLog
import ru.selvavio.AppPrefs
import ru.selvavio.MainActivity
import ru.selvavio.R
import ru.selvavio.api.SelvaVioApi

class LoginActivity : AppCompatActivity(), View.OnClickListener {

    /**
     * True when the activity was started through startAdvanced or restored with that flag;
     * onSaveInstanceState writes it back so it survives recreation.
     */
    private var mIsAdvancedView : Boolean = false
    private val compositeDisposable = CompositeDisposable()

    companion object {
        const val ADVANCED_VIEW_KEY = "ADVANCED_VIEW_KEY"
        // The optional prefix, separators and parentheses allow "8 (912) 345-67-89" to match as 8,
        // space, (912), space, 345, -, 67, -, 89; because of the ^ and $ anchors, find() only
        // succeeds if the whole text fits.
        val phonePattern : Pattern = Pattern.compile("^(8|\\+?\\d{1,3})?[ -]?\\(?(\\d{3})\\)?[ -]?(\\d{3})[ -]?(\\d{2})[ -]?(\\d{2})$")

        // This is the only path shown that puts ADVANCED_VIEW_KEY in the intent, so only screens
        // opened this way hide the skip buttons.
        fun startAdvanced(context : Activity) {
            context.startActivity(Intent(context, LoginActivity::class.java)
                    .apply { putExtra(ADVANCED_VIEW_KEY, true) })
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)

        if(getBoolean(R.bool.app_windowLightStatusBar))
            setLightNavigationBar()

        setSupportActionBar(app_toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        // The permission check runs on every onCreate, including recreation after rotation.
        checkPermissions()
        listOf(login_button, skip_main, skip_adv).forEach { it.setOnClickListener(this) }

        // Saved state takes precedence over the intent extra; when neither holds the key, the flag
        // keeps its default of false.
        if(savedInstanceState != null)
            mIsAdvancedView = savedInstanceState.getBoolean(ADVANCED_VIEW_KEY, false)
        else if(intent.hasExtra(ADVANCED_VIEW_KEY))
            mIsAdvancedView = intent.getBooleanExtra(ADVANCED_VIEW_KEY, false)

        supportActionBar?.setDisplayHomeAsUpEnabled(mIsAdvancedView)

        skip_main.visibility = if(mIsAdvancedView) View.GONE else View.VISIBLE
        skip_adv.visibility = if(mIsAdvancedView) View.GONE else View.VISIBLE

        phone?.let {
            it.setPhoneMask(defaultRegion = "8",
                    textColor = ContextCompat.getColor(applicationContext, R.color.main_text_color),
                    fontResId = R.font.regular,
                    textSizeResId = R.dimen.login_edit_textSize,
                    showHint = false)
            // The login button is only enabled while the entered text looks like a phone number
            it.afterTextChanged { phone_text ->
                login_button?.let {
                    it.isEnabled = phonePattern.matcher(phone_text).find()
                }
            }
        }
    }

    /**
     * The Up arrow is only enabled in advanced mode and behaves exactly like Back.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when(item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState?.putBoolean(ADVANCED_VIEW_KEY, mIsAdvancedView)
    }

    /**
     * Denial shows a toast, finishes this screen and starts MainActivity with CLEAR_TASK and
     * NEW_TASK, which replaces the whole back stack. The rationale callback continues the request
     * so the system dialog appears again. A grant needs no action.
     */
    private fun checkPermissions() {
        Dexter.withActivity(this).withPermission("android.permission.READ_PHONE_STATE")
                .withListener(object : PermissionListener {
                    override fun onPermissionDenied(response: PermissionDeniedResponse) {
                        Toast.makeText(App.instance, "Для регистрации в бонусной системе необходимы права на чтение идентификатора телефона", Toast.LENGTH_SHORT).show()
                        finish()
                        startActivity(Intent(this@LoginActivity, MainActivity::class.java).apply {
                            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                        })
                    }

                    override fun onPermissionRationaleShouldBeShown(permission: PermissionRequest?, token: PermissionToken?) {
                        Toast.makeText(App.instance, "Для регистрации в бонусной системе необходимы права на чтение идентификатора телефона", Toast.LENGTH_SHORT).show()
                        token?.continuePermissionRequest()
                    }

                    override fun onPermissionGranted(response: PermissionGrantedResponse) {}


                }).check()
    }

    /**
     * Wrapping the context before the base class attaches it lets ViewPump intercept every view
     * this activity inflates.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.login_button -> sendSms()
            R.id.skip_main, R.id.skip_adv -> {
                // Skipping records the choice, then replaces this screen with MainActivity without
                // clearing the task.
                AppPrefs.bonusesSkippedByUser = true
                finish()
                startActivity(Intent(this, MainActivity::class.java))
            }
        }
    }

    private fun sendSms(){
        // The field text goes through getRusPhone; that result is sent again through
        // getRusPhone("8") for the request, while the first form is what SmsActivity receives.
        val phone = phone?.text?.toString()?.getRusPhone()!!
        compositeDisposable.add(SelvaVioApi.sendSmsCode(phone.getRusPhone("8"), DeviceUtils.getDeviceId(App.instance, "no_permission"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { setLoading(true) }
                .subscribe({ r ->
                    setLoading(false)
                    // Success needs both no error and a token; a reply with neither still takes
                    // the else branch and shows the generic message.
                    if(r?.error == null && r?.token != null) {
                        SmsActivity.startActivity(this@LoginActivity, r.token!!, phone)

                    } else {
                        Toast.makeText(this@LoginActivity, r?.error?.message ?: "Неизвестная ошибка", Toast.LENGTH_SHORT).show()
                    }
                }, { e ->
                    setLoading(false)
                    // Transport or parsing failures land here rather than in the error branch
                    // above, so they get a connection-error toast and a log entry.
                    Toast.makeText(this@LoginActivity, "Ошибка соединения с сервером", Toast.LENGTH_SHORT).show()
                    AppLog.e(e)
                }))
    }

    private fun setLoading(loading: Boolean){
    }

    override fun onDestroy() {
        super.onDestroy()
        // A reply that comes after destruction is dropped.
        compositeDisposable.dispose()
    }
}
