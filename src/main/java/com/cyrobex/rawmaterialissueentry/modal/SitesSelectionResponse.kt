package com.cyrobex.rawmaterialissueentry.modal

/**
 * One company site, as listed by the server and stored as "SiteDetails".
 */
data class SitesSelectionResponse(
    val coCode: String?,
    val siteCode: String?,
    val siteName: String?
) {
    /**
     * The site spinner shows this text; a null part prints as "null".
     */
    override fun toString(): String = "$siteCode - $siteName"
}
