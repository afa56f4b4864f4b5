package com.cyrobex.rawmaterialissueentry.modal

/**
 * A purchase order of a gate entry's supplier and ASN.
 */
data class PurchaseOrders(
    val PONo: String?,
    val PODate: String?,
    val POAmendNo: Int?,
    val ScheduleNo: Int?
) : JsonParcelable() {
    /**
     * A null PONo shows as an empty string rather than "null".
     */
    override fun toString(): String = PONo ?: ""

    companion object CREATOR : JsonParcelable.Creator<PurchaseOrders>(PurchaseOrders::class.java)
}
