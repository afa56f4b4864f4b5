package com.cyrobex.rawmaterialissueentry.modal

/**
 * A store that material is issued from or received into.
 */
data class IssueStore(
    val PKId: Int,
    val storeCode: String,
    val storeDesc: String?
)
