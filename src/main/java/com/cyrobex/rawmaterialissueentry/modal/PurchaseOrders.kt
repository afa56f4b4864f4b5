package com.cyrobex.rawmaterialissueentry.modal

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson

/**
 * A purchase order of a gate entry's supplier and ASN. Parcelled as its JSON.
 */
data class PurchaseOrders(
    val PONo: String?,
    val PODate: String?,
    val POAmendNo: Int?,
    val ScheduleNo: Int?
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(Gson().toJson(this))

    override fun toString(): String = PONo ?: ""

    companion object CREATOR : Parcelable.Creator<PurchaseOrders> {
        override fun createFromParcel(source: Parcel): PurchaseOrders =
            Gson().fromJson(source.readString(), PurchaseOrders::class.java)

        override fun newArray(size: Int) = arrayOfNulls<PurchaseOrders>(size)
    }
}
