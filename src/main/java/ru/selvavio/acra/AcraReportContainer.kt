/*
 * Keeps queued report URLs with their parameters in one shared list and schedules AcraJob after
 * each addition.
 */
package ru.selvavio.acra

import android.support.v4.util.Pair

class AcraReportContainer {

    val reports = ArrayList<Report>()
    val lock = Any()

    fun addReport(url: String, params: ArrayList<Pair<String, String>>) {
        // The append holds lock, so code that reads reports elsewhere should synchronize on the
        // same object.
        synchronized(lock) {
            reports.add(Report(url, params))
        }
        AcraJob.scheduleJob()
    }

    companion object {
        private var acraReportContainer: AcraReportContainer? = null

        fun instance() = acraReportContainer.let {
            if (it == null) {
                acraReportContainer = AcraReportContainer()
            }
            acraReportContainer!!
        }
    }
}
