/*
 * Holds one queued crash report: target URL and its key-value parameters.
 */
package ru.selvavio.acra

import android.support.v4.util.Pair

class Report(val url: String, val params: ArrayList<Pair<String, String>>) {
}
