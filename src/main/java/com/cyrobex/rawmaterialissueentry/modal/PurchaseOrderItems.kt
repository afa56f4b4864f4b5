/*
 * A purchase order item parcelled as JSON through JsonParcelable; toString shows only itemCode,
 * which cannot be null.
 */
package com.cyrobex.rawmaterialissueentry.modal

/**
 * An item of a purchase order.
 */
data class PurchaseOrderItems(
    val pKId: Int?,
    val itemCode: String,
    val itemDesc: String?,
    val oldItemCode: String?
) : JsonParcelable() {
    override fun toString(): String = itemCode

    companion object CREATOR : JsonParcelable.Creator<PurchaseOrderItems>(PurchaseOrderItems::class.java)
}
