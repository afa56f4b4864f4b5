package com.cyrobex.rawmaterialissueentry.modal

/**
 * One accounting period of the company, as listed by the server and stored as "AccountingDetails".
 */
data class AccountingDetailsResponse(
    val PKId: Int?,
    val description: String?
) {
    /**
     * A null description shows as an empty string, e.g. in adapters that use toString().
     */
    override fun toString(): String = description ?: ""
}
