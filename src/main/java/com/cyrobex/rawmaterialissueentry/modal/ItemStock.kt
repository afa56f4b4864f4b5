package com.cyrobex.rawmaterialissueentry.modal

/**
 * Stock of an item in a store.
 */
data class ItemStock(
    val qty: Double
)
