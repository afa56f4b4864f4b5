package com.cyrobex.rawmaterialissueentry.modal

/**
 * A coil or part rejection reason.
 */
data class CoilRejReason(
    val pkId: Int,
    val reasonDesc: String
)
