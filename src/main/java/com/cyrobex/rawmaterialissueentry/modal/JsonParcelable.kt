package com.cyrobex.rawmaterialissueentry.modal

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson

/**
 * A model handed between screens in an intent, parcelled as its JSON; its companion is a
 * [JsonParcelable.Creator] named CREATOR.
 */
abstract class JsonParcelable : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(Gson().toJson(this))

    open class Creator<T>(private val type: Class<T>) : Parcelable.Creator<T> {
        // Gson fills fields without calling the constructor, so a non-null property missing from
        // the JSON can come back null.
        override fun createFromParcel(source: Parcel): T = Gson().fromJson(source.readString(), type)

        // Builds a real T[] so the cast holds at runtime.
        @Suppress("UNCHECKED_CAST")
        override fun newArray(size: Int) = java.lang.reflect.Array.newInstance(type, size) as Array<T>
    }
}
