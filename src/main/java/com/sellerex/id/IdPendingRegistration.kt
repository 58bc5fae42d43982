/*
 * Holds the address a started registration sent its PIN to, plus the marketing choice, and lets
 * Android carry it in a Parcel. createFromParcel must read email, phone and flag in exactly the
 * order writeToParcel writes them.
 */
package com.sellerex.id

import android.os.Parcel
import android.os.Parcelable

/** A registration the user started and has not finished: the address the PIN went to. */
data class IdPendingRegistration(val email: String?, val phone: String?, val acceptMarketing: Boolean) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(email)
        dest.writeString(phone)
        // The Boolean is stored as an int because it is read back with readInt.
        dest.writeInt(if (acceptMarketing) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<IdPendingRegistration> {
            override fun createFromParcel(source: Parcel) = IdPendingRegistration(source.readString(), source.readString(), source.readInt() != 0)

            override fun newArray(size: Int) = arrayOfNulls<IdPendingRegistration>(size)
        }
    }
}
