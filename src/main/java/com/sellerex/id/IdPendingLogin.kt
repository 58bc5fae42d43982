/*
 * Holds the address a started login sent its PIN to, plus the remember choice, and lets Android
 * carry it in a Parcel. The creator reads the three values back in the same order writeToParcel
 * writes them.
 */
package com.sellerex.id

import android.os.Parcel
import android.os.Parcelable

/** A login the user started and has not finished: the address the PIN went to. */
data class IdPendingLogin(val email: String?, val phone: String?, val remember: Boolean) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(email)
        dest.writeString(phone)
        // The flag travels as an int, 1 for true and 0 for false.
        dest.writeInt(if (remember) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<IdPendingLogin> {
            // Any nonzero int reads back as true, matching the 1 written for a set flag.
            override fun createFromParcel(source: Parcel) = IdPendingLogin(source.readString(), source.readString(), source.readInt() != 0)

            override fun newArray(size: Int) = arrayOfNulls<IdPendingLogin>(size)
        }
    }
}
