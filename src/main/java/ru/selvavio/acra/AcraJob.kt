/*
 * A background Job that posts each report queued in AcraReportContainer through Http, emptying the
 * queue first.
 */
package ru.selvavio.acra

import com.evernote.android.job.Job
import com.evernote.android.job.JobCreator
import com.evernote.android.job.JobRequest
import ru.http.Http

/**
 * Posts the reports queued in AcraReportContainer, emptying the queue.
 */
class AcraJob : Job() {

    override fun onRunJob(params: Params): Result {
        val container = AcraReportContainer.instance()
        // The queue is copied and cleared under its lock, so reports added while posting wait for
        // a later run.
        val reports = synchronized(container.lock) {
            ArrayList(container.reports).also { container.reports.clear() }
        }
        for (report in reports)
            Http.getInstance().performPost(report.url, report.params)
        return Result.SUCCESS
    }

    /**
     * Registered with the JobManager in App.
     */
    class Creator : JobCreator {
        /**
         * Returns null for any other tag, leaving that tag to other creators.
         */
        override fun create(tag: String): Job? = if (tag == TAG) AcraJob() else null
    }

    companion object {
        const val TAG = "AcraJob"

        fun scheduleJob() {
            JobRequest.Builder(TAG).startNow().build().schedule()
        }
    }
}
