package ru.selvavio.acra

import android.os.Bundle
import org.acra.dialog.BaseCrashReportDialog

/**
 * ACRA's report dialog (reportDialogClass of App): shows ErrorDialogFragment, which sends the
 * report with the user's comment through sendCrash.
 */
class ErrorDialogActivity : BaseCrashReportDialog() {

    override fun init(savedInstanceState: Bundle?) {
        super.init(savedInstanceState)
        // After recreation the fragment manager brings the dialog back itself.
        if (savedInstanceState == null)
            ErrorDialogFragment().show(supportFragmentManager, "ErrorDialogFragment")
    }

    fun sendCrash(comment: String) {
        sendCrash(comment, null)
    }
}
