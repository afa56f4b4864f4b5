/*
 * Shows a bottom sheet with a heading, a message taken from the fragment's arguments and an OK
 * button that dismisses it. Subclasses change only the heading. Every instance needs its message
 * set through withMessage before it is shown, because onCreateView calls requireArguments.
 */
package com.cyrobex.rawmaterialissueentry.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import com.cyrobex.rawmaterialissueentry.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Shows a message under a title, with OK to close. The no-internet and no-data sheets are the same
 * sheet under another title.
 */
open class ErrorBottomSheet : BottomSheetDialogFragment() {
    /**
     * Read in onCreateView, after construction, so a subclass's overriding value is what appears.
     */
    protected open val title = "Error"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.bottom_sheet_error, container, false).apply {
            findViewById<TextView>(R.id.textViewErrorTitle).text = title
            findViewById<TextView>(R.id.textViewErrorDescription).text = requireArguments().getString(MESSAGE)
            findViewById<View>(R.id.buttonOk).setOnClickListener { dismiss() }
        }

    companion object {
        private const val MESSAGE = "message"

        fun newInstance(message: String) = ErrorBottomSheet().withMessage(message)

        /**
         * Generic over T so the receiver's own type comes back, letting each subclass's
         * newInstance return that subclass.
         */
        internal fun <T : ErrorBottomSheet> T.withMessage(message: String): T =
            apply { arguments = bundleOf(MESSAGE to message) }
    }
}
