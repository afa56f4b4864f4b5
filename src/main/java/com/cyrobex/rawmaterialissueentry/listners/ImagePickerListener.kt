package com.cyrobex.rawmaterialissueentry.listners

/**
 * Told which photo source the user picked in the image picker sheet.
 */
interface ImagePickerListener {
    /**
     * Neither method carries a result; the implementer launches the source itself.
     */
    fun openCamera()
    fun openGallery()
}
