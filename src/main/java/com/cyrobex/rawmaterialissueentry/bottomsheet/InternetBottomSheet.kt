/*
 * The same error sheet with the heading replaced by Offline; newInstance attaches the message
 * through withMessage.
 */
package com.cyrobex.rawmaterialissueentry.bottomsheet

import com.cyrobex.rawmaterialissueentry.bottomsheet.ErrorBottomSheet.Companion.withMessage

class InternetBottomSheet : ErrorBottomSheet() {
    override val title = "Offline"

    companion object {
        fun newInstance(message: String) = InternetBottomSheet().withMessage(message)
    }
}
