package com.cyrobex.rawmaterialissueentry.modal

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson

/**
 * An item of a purchase order. Parcelled as its JSON.
 */
data class PurchaseOrderItems(
    val pKId: Int?,
    val itemCode: String,
    val itemDesc: String?,
    val oldItemCode: String?
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(Gson().toJson(this))

    override fun toString(): String = itemCode

    companion object CREATOR : Parcelable.Creator<PurchaseOrderItems> {
        override fun createFromParcel(source: Parcel): PurchaseOrderItems =
            Gson().fromJson(source.readString(), PurchaseOrderItems::class.java)

        override fun newArray(size: Int) = arrayOfNulls<PurchaseOrderItems>(size)
    }
}
