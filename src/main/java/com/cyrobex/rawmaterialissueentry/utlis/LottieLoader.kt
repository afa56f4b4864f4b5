/*
 * Builds one non-cancelable progress dialog per activity; show sets its message and opens it, and
 * hide closes it.
 */
package com.cyrobex.rawmaterialissueentry.utlis

import android.app.Activity
import android.app.Dialog
import android.widget.TextView
import com.cyrobex.rawmaterialissueentry.R

/**
 * A modal loading dialog with the app's Lottie animation and a message.
 */
class LottieLoader(private val activity: Activity) {
    private val dialog = Dialog(activity).apply {
        setContentView(R.layout.dialog_progress)
        setCancelable(false)
    }

    fun show(msg: String = "Loading...") {
        dialog.findViewById<TextView>(R.id.progressMessage).text = msg
        // Skips a finishing activity and never calls show twice on an open dialog.
        if (!activity.isFinishing && !dialog.isShowing) dialog.show()
    }

    fun hide() {
        if (dialog.isShowing) dialog.dismiss()
    }
}
