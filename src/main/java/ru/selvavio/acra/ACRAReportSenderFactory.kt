/*
 * Hands the crash-reporting library its report sender; each create call builds a fresh
 * ACRAPostSender, ignoring its arguments.
 */
package ru.selvavio.acra

import android.content.Context

import org.acra.config.ACRAConfiguration
import org.acra.sender.ReportSender
import org.acra.sender.ReportSenderFactory

class ACRAReportSenderFactory : ReportSenderFactory {
    override fun create(context: Context, config: ACRAConfiguration): ReportSender {
        return ACRAPostSender()
    }
}
