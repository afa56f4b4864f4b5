package com.cyrobex.rawmaterialissueentry.modal

/**
 * One weighment of a box in the RM weighment register.
 */
data class RMWeighmentRegister(
    val boxNo: String,
    val itemCode: String,
    val coilDesc: String,
    val flatBeltWeight: Double,
    val partWeight: Double,
    val supplierWeight: Double,
    val boxStickerWeight: Double,
    val netWeight: Double,
    val netFlatBeltWeight: Double,
    val coilWidth: Double,
    val coilThickness: Double,
    val theoreticalLength: Double,
    val weight: Double,
    val length: Double,
    val quantity: Double,
    val totalLength: Double,
    val rejectionQty: Double,
    val rejectionLength: Double,
    val endPieceLength: String,
    val totalPartWeight: Double,
    val totalDifference: Double,
    val meplWeight: Double,
    val sysId: String?,
    val userCode: String?,
    val createdOn: String,
    val correctionReason: String?,
    val correctionDate: String?,
    val approvalStatus: String?,
    val approvalRemark: String?,
    val approvedBy: String?
)
