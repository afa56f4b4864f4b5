/*
 * A gate entry record that travels in Intents as a single Gson JSON string, through JsonParcelable
 * and CREATOR.
 */
package com.cyrobex.rawmaterialissueentry.modal

/**
 * A gate entry of material inward; dates as dd/MM/yyyy.
 */
data class GateEntryMaterialInwardView(
    val srNo: Int?,
    val date: String?,
    val inTime: String?,
    val billNo: String?,
    val partyName: String?,
    val vehicleNo: String?,
    val driverName: String?,
    val remark: String?,
    val status: String?,
    val docType: String?,
    val supplierID: Int?,
    val ASNNo: Int?
) : JsonParcelable() {
    /**
     * Null fields print as text, so srNo 12 with no partyName shows "12 - null".
     */
    override fun toString(): String = "$srNo - $partyName"

    companion object CREATOR : JsonParcelable.Creator<GateEntryMaterialInwardView>(GateEntryMaterialInwardView::class.java)
}
