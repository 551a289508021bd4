/*
 * Application class that sets up crash reporting, the promise callback thread and background job
 * creation, and forwards startup and configuration events to CoreFactory.coreBase. The annotation
 * makes ACRA show ErrorDialogActivity and send the listed report fields through
 * ACRAReportSenderFactory. attachBaseContext runs before onCreate, so ACRA is ready before the
 * later steps. Each call into CoreFactory and JobManager sits in its own try block, so a throwable
 * is logged with AppLog and the remaining steps still run. Disposables handed in through IApp are
 * kept until termination.
 */
package ru.selvavio

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.support.multidex.MultiDexApplication

import com.evernote.android.job.JobManager

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import nl.komponents.kovenant.Kovenant
import nl.komponents.kovenant.android.androidUiDispatcher

import org.acra.ACRA
import org.acra.ReportField
import org.acra.ReportingInteractionMode
import org.acra.annotation.ReportsCrashes

import ru.brisarex.interfaces.IApp
import ru.selvavio.acra.ACRAReportSenderFactory
import ru.selvavio.acra.AcraJob
import ru.selvavio.acra.ErrorDialogActivity

@ReportsCrashes(
        mode = ReportingInteractionMode.DIALOG,
        resDialogText = R.string.crash_dialog_text,
        resDialogIcon = android.R.drawable.ic_dialog_info,
        resDialogTitle = R.string.crash_dialog_title,
        resDialogCommentPrompt = R.string.crash_dialog_comment_prompt,
        resDialogOkToast = R.string.crash_dialog_ok_toast,
        customReportContent = arrayOf(ReportField.APP_VERSION_CODE, ReportField.APP_VERSION_NAME,
                ReportField.USER_COMMENT, ReportField.IS_SILENT, ReportField.PACKAGE_NAME, ReportField.ANDROID_VERSION,
                ReportField.PHONE_MODEL, ReportField.AVAILABLE_MEM_SIZE, ReportField.SHARED_PREFERENCES, ReportField.APPLICATION_LOG,
                ReportField.STACK_TRACE, ReportField.LOGCAT),
        reportDialogClass = ErrorDialogActivity::class,
        reportSenderFactoryClasses = arrayOf(ACRAReportSenderFactory::class)
)
class App : MultiDexApplication(), IApp {
    @SuppressLint("HardwareIds")
    companion object {
        /**
         * Each constructed App overwrites appInstance in init, so instance returns the most
         * recently constructed instance.
         */
        private var appInstance: App = App()
        val instance: App get() = appInstance
    }

    /**
     * Read by AppSplashActivity: while false, the next splash launch finishes at once and sets it
     * back to true, so a skip applies to one launch only.
     */
    var startSplash = true
    /**
     * Collects disposables from addToDisposable so they can all be cancelled together in
     * onTerminate.
     */
    private var compositeDisposable = CompositeDisposable()

    init {
        appInstance = this
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // The check keeps ACRA.init out of ACRA's own sender service process and runs it in every
        // other process of the app.
        if (!ACRA.isACRASenderServiceProcess()) {
            ACRA.init(this)
        }

        try {
            CoreFactory.coreBase.init(this)
        } catch (e: Throwable) {
            AppLog.e(this, e)
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Kovenant's success, fail and always callbacks run on the main thread, where they touch views.
        Kovenant.context { callbackContext.dispatcher = androidUiDispatcher() }

        try {
            CoreFactory.coreBase.onApplicationCreate(this)
        } catch (e: Throwable) {
            AppLog.e(this, e)
        }

        try {
            JobManager.create(this).addJobCreator(AcraJob.Creator())
        } catch (e: Throwable) {
            AppLog.e(this, e)
        }
    }

    override fun addToDisposable(disposable: Disposable?) {
        // A null disposable is ignored rather than added.
        disposable?.let { compositeDisposable.add(it) }
    }

    override fun onTerminate() {
        super.onTerminate()
        compositeDisposable.dispose()
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        try {
            CoreFactory.coreBase.onConfigurationChanged(this, newConfig)
        } catch (e: Throwable) {
            AppLog.e(this, e)
        }
    }

}
