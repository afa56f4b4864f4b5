package com.cyrobex.rawmaterialissueentry.modal

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson

/**
 * A gate entry of material inward; dates as dd/MM/yyyy. Parcelled as its JSON.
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
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(Gson().toJson(this))

    override fun toString(): String = "$srNo - $partyName"

    companion object CREATOR : Parcelable.Creator<GateEntryMaterialInwardView> {
        override fun createFromParcel(source: Parcel): GateEntryMaterialInwardView =
            Gson().fromJson(source.readString(), GateEntryMaterialInwardView::class.java)

        override fun newArray(size: Int) = arrayOfNulls<GateEntryMaterialInwardView>(size)
    }
}
