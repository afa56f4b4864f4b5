package com.cyrobex.rawmaterialissueentry.modal

/**
 * An item that can be issued between two stores.
 */
data class RawMaterialItem(
    val itemId: Int,
    val itemCode: String,
    val itemDesc: String
) {
    /**
     * The dropdown adapters show and filter items by this text.
     */
    override fun toString(): String = "$itemCode - $itemDesc"
}
