/*
 * Shows one photo with two caption lines in a bottom sheet, using values the caller stores through
 * setData.
 */
package com.cyrobex.rawmaterialissueentry.bottomsheet

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.cyrobex.rawmaterialissueentry.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Shows an attached photo (a file:// path) with its bill number and party name.
 */
class ImageViewBottomSheetFragment : BottomSheetDialogFragment() {
    private var imagePath = ""
    private var billNo = ""
    private var partyName = ""

    /**
     * Must run before the sheet's view is created: onCreateView reads these fields once, so later
     * calls do not change what is shown.
     */
    fun setData(imagePath: String, billNo: String, partyName: String) {
        this.imagePath = imagePath
        this.billNo = billNo
        this.partyName = partyName
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_image_view_bottom_sheet, container, false).apply {
            findViewById<TextView>(R.id.txt_title).text = billNo
            findViewById<TextView>(R.id.txt_subtitle).text = partyName
            // Uri.parse keeps imagePath as given, and setImageURI then reads and decodes the image
            // on the main thread.
            findViewById<ImageView>(R.id.popup_image_view).setImageURI(Uri.parse(imagePath))
        }
}
