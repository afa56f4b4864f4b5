package com.cyrobex.rawmaterialissueentry.modal

/**
 * One box of a delivery from the issue store to the receipt store.
 */
data class RMDelivery(
    val boxNo: String,
    val itemPKId: Int,
    val itemCode: String,
    val itemDesc: String,
    val convRatio: Double,
    val qty: Double,
    val altQty: Double,
    val boxQty: Double,
    val boxAltQty: Double,
    val balQty: Double,
    val balAltQty: Double,
    val issuedQty: Double,
    val retQty: Double,
    val location: String?,
    val issueStore: Int,
    val issueStoreCode: String,
    val receiptStore: Int,
    val receiptStoreCode: String,
    val wflowVNo: Int,
    val userCode: String,
    val deviceId: String
)
