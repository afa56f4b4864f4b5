package com.cyrobex.rawmaterialissueentry.modal

/**
 * One verified coil weight entry.
 */
data class CoilData(
    val boxNo: String,
    val coilWidth: Double,
    val coilThickness: Double,
    val theoricalLength: Double,
    val partWeight: Double,
    val partLength: Double,
    val partQty: Double,
    val totalLength: Double,
    val ldlTotalEndPeiceValues: String,
    val totalEndPieceLength: Double,
    val totalRejectionLength: Double,
    val totalRejectionQty: Double,
    val totalPartWeight: Double,
    val totalDiffLength: Double,
    val coilReasonId: Int,
    val partReasonId: Int,
    val appstatus: String,
    val pcDetail: String?,
    val usercode: String?,
    val entryDateTime: String,
    val correctionReason: String?,
    val correctionDate: String?,
    val coilApprovalRemark: String?
)
