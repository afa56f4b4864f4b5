/*
 * Shows two buttons that pass the user's choice to the listener set through setImagePickerListener
 * and then close the sheet.
 */
package com.cyrobex.rawmaterialissueentry.screen.weightEntryAsnMode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cyrobex.rawmaterialissueentry.R
import com.cyrobex.rawmaterialissueentry.listners.ImagePickerListener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Lets the user take a photo with the camera or pick one from the gallery.
 */
class ImagePickerBottomSheetFragment : BottomSheetDialogFragment() {
    /**
     * The listener is held only in this instance. After the fragment is recreated it is null, and
     * a tap then just dismisses the sheet.
     */
    private var listener: ImagePickerListener? = null

    fun setImagePickerListener(listener: ImagePickerListener) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.bottom_sheet_layout, container, false).apply {
            findViewById<View>(R.id.btn_capture_image).setOnClickListener {
                listener?.openCamera()
                dismiss()
            }
            findViewById<View>(R.id.btn_pick_image).setOnClickListener {
                listener?.openGallery()
                dismiss()
            }
        }
}
