package com.cyrobex.rawmaterialissueentry.modal

/**
 * A whole weight entry in ASN mode: gate entry, PO, bill photo and the weighed items.
 */
data class POCustomItemList(
    val PONo: String?,
    val PODate: String?,
    val POAmendNo: Int?,
    val ScheduleNo: Int?,
    val SrNo: Int?,
    val SrDate: String?,
    val VehicleNo: String?,
    val BillNo: String?,
    val BillDate: String,
    val PartyName: String?,
    val DriverName: String?,
    val Remark: String?,
    val status: String?,
    val DocType: String?,
    val SupplierID: Int?,
    val ASNNo: Int?,
    val ASNDate: String?,
    val DeviceID: String?,
    val BillPhoto: String,
    val AutoIDGroupsQuality: String,
    val AutoIDQuality: String,
    val defGateNo: String,
    val TareWC: String,
    val PurchaseOrderImage: String,
    val items: List<Items>
)
