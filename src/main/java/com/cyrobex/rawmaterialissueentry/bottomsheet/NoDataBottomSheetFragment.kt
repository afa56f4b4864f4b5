/*
 * The same error sheet with the heading replaced by No Data; newInstance attaches the message
 * through withMessage.
 */
package com.cyrobex.rawmaterialissueentry.bottomsheet

import com.cyrobex.rawmaterialissueentry.bottomsheet.ErrorBottomSheet.Companion.withMessage

class NoDataBottomSheetFragment : ErrorBottomSheet() {
    override val title = "No Data"

    companion object {
        fun newInstance(message: String) = NoDataBottomSheetFragment().withMessage(message)
    }
}
