package ru.selvavio.acra

import android.content.ComponentName
import android.content.Intent
import android.support.v4.app.JobIntentService
import android.view.View
import com.evernote.android.job.JobManager
import com.evernote.android.job.v14.PlatformAlarmService
import org.acra.sender.SenderService
import android.widget.EditText
import org.acra.ACRA
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.selvavio.R
import ru.selvavio.Stubs
import stubserver.StubServer

/** Job 20: a crash shows ErrorDialogActivity; the comment reaches the report address. */
@RunWith(RobolectricTestRunner::class)
class CrashReportTest {
    @Before
    fun setUp() {
        Stubs.start()
        // each app start is a new process; the test JVM keeps ACRA bound to an earlier test's App: bind it to this one
        ACRA::class.java.getDeclaredField("mApplication").apply { isAccessible = true }.set(null, null)
        ACRA.init(RuntimeEnvironment.getApplication())
    }

    @Test
    fun commentIsSentToReportAddress() {
        val app = RuntimeEnvironment.getApplication()
        ACRA.getErrorReporter().handleException(IllegalStateException("boom"))
        Stubs.await { shadowOf(app).peekNextStartedActivity() != null }
        val dialogIntent = shadowOf(app).nextStartedActivity
        assertEquals(ErrorDialogActivity::class.java.name, dialogIntent.component!!.className)
        val activity = Robolectric.buildActivity(ErrorDialogActivity::class.java, dialogIntent).setup().get()
        val dialog = (activity.supportFragmentManager.findFragmentByTag("ErrorDialogFragment") as ErrorDialogFragment).dialog
        dialog.findViewById<EditText>(R.id.comment).setText("упало при заказе")
        dialog.findViewById<View>(R.id.send_button).performClick()
        assertTrue(activity.isFinishing)
        // the system runs the services the app enqueued work for, as its manifest declares them: each
        // in the app's process, where ACRAPostSender queues the reports for AcraJob
        fun runWork(service: Class<out JobIntentService>, work: Intent) {
            assertEquals(app.applicationInfo.processName, app.packageManager.getServiceInfo(ComponentName(app, service), 0).processName)
            JobIntentService::class.java.getDeclaredMethod("onHandleWork", Intent::class.java).apply { isAccessible = true }
                    .invoke(Robolectric.buildService(service).create().get(), work)
        }
        runWork(SenderService::class.java, Intent().putExtra("approveReportsFirst", true)
                .putExtra("acraConfig", dialogIntent.getSerializableExtra("REPORT_CONFIG")))
        // ...then android-job's PlatformAlarmService runs the AcraJob the sender scheduled to start now
        runWork(PlatformAlarmService::class.java, Intent().putExtra("EXTRA_JOB_ID",
                JobManager.instance().getAllJobRequestsForTag(AcraJob.TAG).single().jobId))
        assertEquals("упало при заказе", StubServer.crashReports.single()["USER_COMMENT"])
        assertTrue(StubServer.crashReports.single()["STACK_TRACE"]!!.contains("boom"))
    }
}
