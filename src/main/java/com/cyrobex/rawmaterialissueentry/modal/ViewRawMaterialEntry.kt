package com.cyrobex.rawmaterialissueentry.modal

import java.io.Serializable

/**
 * A stored weight entry: its gate entry with the weighed items; billPhoto is filled on request.
 */
data class ViewRawMaterialEntry(
    val gateEntryNo: Int?,
    val supplierName: String?,
    val billNo: String?,
    val poNo: String?,
    val vehicleNo: String?,
    val billPhoto: String?,
    val items: List<RawMaterialWeightEntryItem>?
) : Serializable
