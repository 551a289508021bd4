package ru.selvavio.acra

import android.content.Context
import android.support.v4.util.Pair
import org.acra.collector.CrashReportData
import org.acra.sender.ReportSender
import ru.selvavio.R

/**
 * Queues each report's fields, field name to value, for AcraJob to post to acra_report_url.
 */
class ACRAPostSender : ReportSender {
    override fun send(context: Context, errorContent: CrashReportData) {
        val params = ArrayList<Pair<String, String>>()
        for (field in errorContent.keys)
            params.add(Pair(field.name, errorContent.getProperty(field)))
        AcraReportContainer.instance().addReport(context.getString(R.string.acra_report_url), params)
    }
}
