/*
 * Sets up the app at startup: onApplicationCreate registers push notifications and analytics, and
 * init installs the default font, the API client and the menu and browser modules. The two
 * CoreBase hooks are overridden independently, and both reach the running app through the
 * application argument or App.instance. A companion helper sends the broadcast that announces a
 * changed menu item modifier.
 */
package ru.selvavio

import android.app.Application
import android.content.Intent
import com.onesignal.OneSignal
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig
import io.github.inflationx.calligraphy3.CalligraphyConfig
import io.github.inflationx.calligraphy3.CalligraphyInterceptor
import io.github.inflationx.viewpump.ViewPump
import ru.garralia.BROWSER
import ru.selvavio.api.SelvaVioApi
import ru.selvavio.browser.BrowserFactory
import ru.selvavio.menu.MenuFactory
import ru.quaretia.MENU
import ru.quaretia.service.ApiService

@Suppress("unused")
class Core : CoreBase() {

    override fun onApplicationCreate(application: Application) {
        // The notification-opened handler runs outside any activity, so it reaches the app
        // through App.instance.
        OneSignal.startInit(application)
                .setNotificationOpenedHandler {
                    // Tells the app not to show its splash screen when it is opened from a
                    // notification.
                    App.instance.startSplash = false

                    val myIntent = Intent(application, MainActivity::class.java)
                    // MainActivity hands its extras to MainFragment as arguments, so this key is
                    // what that fragment receives.
                    myIntent.putExtra("FRAGMENT_KEY", "STOCK_FRAGMENT_KEY")
                    // NEW_TASK is required because the activity is started from the application
                    // context, not from an activity.
                    myIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                            Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                    application.startActivity(myIntent)
                }
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init()

        val config = YandexMetricaConfig.newConfigBuilder("YOUR_APPMETRICA_API_KEY").build()
        // Initializing the AppMetrica SDK.
        YandexMetrica.activate(application, config)
        // Automatic tracking of user activity.
        YandexMetrica.enableActivityAutoTracking(application)
    }

    override fun init(application: Application) {
        // The CalligraphyInterceptor applies the app_font default to views inflated through
        // contexts wrapped by ViewPumpContextWrapper, as MainActivity does.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(CalligraphyInterceptor(
                        CalligraphyConfig.Builder()
                                .setDefaultFontPath(application.getString(R.string.app_font))
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build())
        SelvaVioApi.init(application)
        // MENU and BROWSER each get fresh logging and toast adapters plus their own factory.
        MENU.init(application, AppLog.Companion(), AppToast.Companion(), MenuFactory())
        BROWSER.init(application, AppLog.Companion(), AppToast.Companion(), BrowserFactory())
        // Runs last, once the menu module above has been initialised.
        ApiService.resetMenuDataObservable()
    }

    companion object {
        const val MENU_ITEM_MODIFICATOR_ID_KEY = "MENU_ITEM_MODIFICATOR_ID_KEY"
        const val MENU_ITEM_ID_KEY = "MENU_ITEM_ID_KEY"
        const val MENU_ITEM_MODIFICATOR_CHANGED_ACTION = "MENU_ITEM_CHANGED_ACTION"

        /**
         * Either id may be null; the extras are put as given, and receivers register for
         * MENU_ITEM_MODIFICATOR_CHANGED_ACTION.
         */
        fun sendMenuItemModificatorChangedBroadcast(itemId: String?, modificatorId: String?) {
            // menu item changed broadcast
            val intent = Intent(MENU_ITEM_MODIFICATOR_CHANGED_ACTION)
            intent.putExtra(MENU_ITEM_ID_KEY, itemId)
            intent.putExtra(MENU_ITEM_MODIFICATOR_ID_KEY, modificatorId)
            App.instance.sendBroadcast(intent)
        }
    }
}
