package ru.selvavio.acra

import android.content.Intent
import android.view.View
import com.evernote.android.job.JobManager
import com.evernote.android.job.JobProxy
import com.evernote.android.job.util.JobCat
import com.evernote.android.job.v21.PlatformJobService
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
        // the system runs ACRA's SenderService on the work the dialog enqueued...
        val work = Intent().putExtra("approveReportsFirst", true).putExtra("acraConfig", dialogIntent.getSerializableExtra("REPORT_CONFIG"))
        SenderService::class.java.getDeclaredMethod("onHandleWork", Intent::class.java).apply { isAccessible = true }
                .invoke(Robolectric.buildService(SenderService::class.java).create().get(), work)
        // ...then android-job's PlatformJobService runs the AcraJob the sender scheduled
        val request = JobManager.instance().getAllJobRequestsForTag(AcraJob.TAG).single()
        val job = JobProxy.Common(Robolectric.buildService(PlatformJobService::class.java).get(), JobCat("test"), request.jobId)
        job.executeJobRequest(job.getPendingRequest(true, true)!!, null)
        assertEquals("упало при заказе", StubServer.crashReports.single()["USER_COMMENT"])
        assertTrue(StubServer.crashReports.single()["STACK_TRACE"]!!.contains("boom"))
    }
}
