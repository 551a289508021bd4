/*
 * Goes through the bonus program's sign-in screens (LoginActivity, SmsActivity,
 * RegistrationActivity) and the bonuses tab of MainActivity against the stub server. Each step
 * clicks the real views and takes the Intent the screen starts, then builds the next activity from
 * it, so the tests check the chain of screens as well as what each one shows. Stubs.await and idle
 * run the main looper so that server replies and delayed tasks are delivered. SMS codes are read
 * from StubServer.smsCodes. Other tests cover input checks, screens that are recreated, network
 * failures and replies that arrive after a screen has been destroyed.
 */
package ru.selvavio.bonuses

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.support.design.widget.TextInputLayout
import android.support.v4.app.DialogFragment
import android.support.v7.app.AlertDialog
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import ru.selvavio.AppPrefs
import ru.selvavio.MainActivity
import ru.selvavio.MainFragment
import ru.selvavio.R
import ru.selvavio.Stubs
import ru.selvavio.browser.AppBrowserActivity
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class BonusesTest {
    /**
     * Read on each access rather than stored in a field.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        Stubs.start()
        // Granted before any screen is opened, so that the code reading the phone state can run.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
    }

    /**
     * Takes the activity class from the intent's component, so any intent a screen started can be
     * opened directly. setup takes the activity through create, start and resume.
     */
    private fun <T : Activity> build(intent: Intent): ActivityController<T> =
            @Suppress("UNCHECKED_CAST")
            (Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup())

    private fun <T : Activity> open(intent: Intent): T = build<T>(intent).get()

    private fun type(a: Activity, id: Int, text: String) = a.findViewById<EditText>(id).setText(text)

    /**
     * Asserts that the view is enabled first, so clicking a disabled button fails the test instead
     * of quietly doing nothing.
     */
    private fun click(a: Activity, id: Int) = a.findViewById<View>(id).let { assertTrue(it.isEnabled); it.performClick() }

    /**
     * Runs the main looper, including tasks posted up to [seconds] ahead. idle(1) is used after
     * filling in the registration form and before pressing done.
     */
    private fun idle(seconds: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /** Login -> SMS screen for [phone]. */
    private fun login(phone: String): ActivityController<SmsActivity> {
        // The phone is typed without the leading 8, but the code is looked up by the full number:
        // "9123456789" becomes the key "89123456789".
        val login: LoginActivity = open(Intent(app, LoginActivity::class.java))
        type(login, R.id.phone, phone)
        click(login, R.id.login_button)
        return build(Stubs.started(login))
    }

    @Test
    fun loginSmsRegistrationReachBonusesTab() {
        // A new user: login, then the SMS code, then registration, then the bonuses tab.
        val sms = login("9123456789").get()
        type(sms, R.id.code_text, StubServer.smsCodes["89123456789"]!!)
        click(sms, R.id.accept_button)
        val reg: RegistrationActivity = open(Stubs.started(sms))
        type(reg, R.id.name_text, "Иван")
        reg.findViewById<CheckBox>(R.id.confidentiality_check).isChecked = true
        idle(1)
        click(reg, R.id.done_button)
        // Confirms the dialog that appears after done. Only after that does the registration
        // screen start MainActivity, opened on the bonuses tab.
        Stubs.dialog(reg).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val toMain = Stubs.started(reg)
        assertEquals(MainFragment.BONUSES_FRAGMENT_KEY, toMain.getStringExtra(MainFragment.FRAGMENT_KEY))
        val main: MainActivity = open(toMain)
        val bonuses = main.findViewById<TextView>(R.id.bonuses_text)
        // A new account's balance is 100, and its promo code has 6 characters.
        Stubs.await { bonuses.text.toString() == "100" }
        assertTrue(main.findViewById<TextView>(R.id.promocode_text).text.length == 6)
        // the welcome notice of the registration is shown on the bonuses tab
        val fragment = main.supportFragmentManager.fragments[0].childFragmentManager.fragments[0]
        // The welcome dialog belongs to a fragment two levels deep: the activity's first fragment,
        // then that fragment's first child fragment.
        val welcome = (fragment.childFragmentManager.findFragmentByTag("dialog") as DialogFragment).dialog as AlertDialog
        assertEquals("За регистрацию начислены приветственные бонусы", welcome.findViewById<TextView>(android.R.id.message)!!.text.toString())
        welcome.dismiss()
        // the promo code is shared with the server's message; the info menu opens the bonuses page
        main.findViewById<View>(R.id.share_button).performClick()
        // The share intent's text contains the promo code shown on the tab.
        val share = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains(main.findViewById<TextView>(R.id.promocode_text).text))
        // The info menu item opens BonusesInfoActivity.
        shadowOf(main).clickMenuItem(R.id.info)
        assertEquals(BonusesInfoActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun loginSkipsOrOpensAdvancedFromBonusesTab() {
        val login: LoginActivity = open(Intent(app, LoginActivity::class.java))
        // Six digits are too few, so the login button stays disabled.
        type(login, R.id.phone, "912345")
        assertTrue(!login.findViewById<View>(R.id.login_button).isEnabled)
        // Skipping goes straight to MainActivity and sets bonusesSkippedByUser.
        click(login, R.id.skip_main)
        assertEquals(MainActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
        assertTrue(AppPrefs.bonusesSkippedByUser)
        // without a token the bonuses tab offers registration: the login screen opens without skip buttons
        val main: MainActivity = open(Intent(app, MainActivity::class.java).putExtra(MainFragment.FRAGMENT_KEY, MainFragment.BONUSES_FRAGMENT_KEY))
        // This tab shows register_button when there is no token.
        main.findViewById<View>(R.id.register_button).performClick()
        // The login screen started from the tab hides both skip buttons.
        val advanced: LoginActivity = open(shadowOf(main).nextStartedActivity)
        assertEquals(listOf(View.GONE, View.GONE), listOf(R.id.skip_main, R.id.skip_adv).map { advanced.findViewById<View>(it).visibility })
    }

    @Test
    fun smsRejectsWrongCodeAndSignsInKnownUser() {
        // The user is already registered with the device "dev", so the correct code leads straight
        // to MainActivity without registration.
        Stubs.signUp("89123456789", "Иван", "dev")
        val sms = login("9123456789").get()
        // A two-digit code keeps the accept button disabled.
        type(sms, R.id.code_text, "12")
        assertTrue(!sms.findViewById<View>(R.id.accept_button).isEnabled)
        val code = StubServer.smsCodes["89123456789"]!!
        // Picks a wrong code that is sure to differ from the real one: "0000", or "1111" if the
        // real code is "0000".
        type(sms, R.id.code_text, if (code == "0000") "1111" else "0000")
        click(sms, R.id.accept_button)
        Stubs.await { ShadowToast.getTextOfLatestToast() == "Неверный код" }
        type(sms, R.id.code_text, code)
        click(sms, R.id.accept_button)
        val toMain = Stubs.started(sms)
        assertEquals(MainActivity::class.java.name, toMain.component!!.className)
        assertEquals(MainFragment.BONUSES_FRAGMENT_KEY, toMain.getStringExtra(MainFragment.FRAGMENT_KEY))
        // A successful sign-in stores the token in AppPrefs.
        assertTrue(AppPrefs.token != null)
    }

    @Test
    fun registrationChecksNamePromoCodeAndPolicy() {
        // signUp with a null name stops after the SMS check, so the user is not registered yet.
        // Its token is passed as TOKEN_KEY.
        val reg: RegistrationActivity = open(Intent(app, RegistrationActivity::class.java).putExtra("TOKEN_KEY", Stubs.signUp("89123456780", null, "dev")))
        // The name is typed and then cleared. After idle(1) the empty field shows the
        // required-field error.
        type(reg, R.id.name_text, "И")
        type(reg, R.id.name_text, "")
        idle(1)
        assertEquals("Обязательное поле", reg.findViewById<TextInputLayout>(R.id.name_layout).error)
        // Eight lowercase letters are upper-cased and cut to six: "abcdefgh" becomes "ABCDEF".
        type(reg, R.id.promocode_text, "abcdefgh")
        assertEquals("ABCDEF", reg.findViewById<EditText>(R.id.promocode_text).text.toString())
        val policy = reg.findViewById<CheckBox>(R.id.confidentiality_check)
        (policy.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java)[0].onClick(policy) }
        // The clickable span in the policy text opens AppBrowserActivity.
        assertEquals(AppBrowserActivity::class.java.name, shadowOf(reg).nextStartedActivity.component!!.className)
        // an unknown promo code is refused with the server's message
        type(reg, R.id.name_text, "Иван")
        policy.isChecked = true
        idle(1)
        click(reg, R.id.done_button)
        // The promo code "ABCDEF" is still in the field and the server does not know it, so its
        // refusal message is shown as a toast.
        Stubs.await { ShadowToast.getTextOfLatestToast() == "Промокод не найден" }
    }

    @Test
    fun recreatedSignInScreensKeepModeTokenAndPhone() {
        // Advanced mode survives recreation: skip_main stays hidden.
        val advanced = build<LoginActivity>(Intent(app, LoginActivity::class.java).putExtra(LoginActivity.ADVANCED_VIEW_KEY, true)).recreate().get()
        assertEquals(View.GONE, advanced.findViewById<View>(R.id.skip_main).visibility)
        val sms = login("9123456789")
        val phone = sms.get().findViewById<TextView>(R.id.phone_label).text.toString()
        sms.recreate()
        // The phone label survives recreation of the SMS screen.
        assertEquals(phone, sms.get().findViewById<TextView>(R.id.phone_label).text.toString())
        type(sms.get(), R.id.code_text, StubServer.smsCodes["89123456789"]!!)
        click(sms.get(), R.id.accept_button)
        // The registration screen is recreated before use, yet done still reaches the confirmation
        // dialog, so it kept its token.
        val reg = build<RegistrationActivity>(Stubs.started(sms.get())).recreate().get()
        type(reg, R.id.name_text, "Иван")
        reg.findViewById<CheckBox>(R.id.confidentiality_check).isChecked = true
        idle(1)
        click(reg, R.id.done_button)
        // Waiting for the dialog is the check here.
        Stubs.dialog(reg)
    }

    @Test
    fun networkFailureIsShownOnEachSignInStep() {
        // All three screens are opened while the server is up, then the server is stopped before
        // any button is pressed.
        val sms = login("9123456789").get()
        // Any token works here because the request fails before it reaches the server.
        val reg: RegistrationActivity = open(Intent(app, RegistrationActivity::class.java).putExtra("TOKEN_KEY", "token"))
        val phone: LoginActivity = open(Intent(app, LoginActivity::class.java))
        StubServer.stop()
        type(sms, R.id.code_text, "1234")
        type(reg, R.id.name_text, "Иван")
        reg.findViewById<CheckBox>(R.id.confidentiality_check).isChecked = true
        type(phone, R.id.phone, "9123456789")
        idle(1)
        for ((a, id) in listOf(sms to R.id.accept_button, reg to R.id.done_button, phone to R.id.login_button)) {
            // Cleared before each click so the wait sees this click's toast and not the one from
            // the previous screen.
            ShadowToast.reset()
            click(a, id)
            Stubs.await { ShadowToast.getTextOfLatestToast() == "Ошибка соединения с сервером" }
        }
    }

    @Test
    fun replyAfterLeavingOpensNothing() {
        val phone = build<LoginActivity>(Intent(app, LoginActivity::class.java))
        type(phone.get(), R.id.phone, "9123456789")
        val sms = login("9123456780")
        type(sms.get(), R.id.code_text, StubServer.smsCodes["89123456780"]!!)
        // the requests run at the click, their replies wait for the main looper
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        try {
            click(phone.get(), R.id.login_button)
            click(sms.get(), R.id.accept_button)
        } finally {
            // Restores the default schedulers even if a click throws.
            RxJavaPlugins.reset()
        }
        // Both screens are destroyed before the queued replies are run.
        listOf(phone, sms).forEach { it.pause().stop().destroy() }
        idle()
        // Neither destroyed screen starts an activity when its reply arrives.
        assertEquals(listOf(null, null), listOf(phone, sms).map { shadowOf(it.get()).nextStartedActivity })
    }
}
