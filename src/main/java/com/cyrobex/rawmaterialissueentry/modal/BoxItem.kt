package com.cyrobex.rawmaterialissueentry.modal

/**
 * A box picked by the server to cover an issue quantity; isBoxScanned is set on the device.
 */
data class BoxItem(
    val boxNo: String,
    val itemId: Int,
    val boxQty: Double,
    val boxAltQty: Double,
    val balQty: Double,
    val balAltQty: Double,
    val convRatio: Double,
    val location: String?,
    var isBoxScanned: Boolean = false
)
