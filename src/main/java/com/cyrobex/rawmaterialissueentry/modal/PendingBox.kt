package com.cyrobex.rawmaterialissueentry.modal

/**
 * A received box that is not weighed yet.
 */
data class PendingBox(
    val boxNo: String,
    val siteId: Int,
    val itemCode: String?,
    val itemDesc: String?,
    val balQty: Double,
    val balAltQty: Double,
    val convRatio: Double
)
