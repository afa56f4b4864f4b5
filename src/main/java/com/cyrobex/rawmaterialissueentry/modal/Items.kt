package com.cyrobex.rawmaterialissueentry.modal

/**
 * One weighed item of a weight entry.
 */
data class Items(
    val SrNo: Int?,
    val ItemCode: String?,
    val ItemDesc: String?,
    val HSNCode: String?,
    val ItemPhoto: String,
    val WUnitQual: String,
    val NetWt: Double?,
    val Qty: Double?,
    val InvoiceQty: String,
    val AutoidQuality: String,
    val AutoIDGroupsQuality: String,
    val TransporterMakeQuality: String,
    val RemarkQuality: String
)
