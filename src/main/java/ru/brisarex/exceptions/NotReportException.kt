package ru.brisarex.exceptions

/**
 * An error shown to the user but not sent to crash reports.
 */
class NotReportException(message: String) : Exception(message)
