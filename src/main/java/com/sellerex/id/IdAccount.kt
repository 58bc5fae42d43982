/*
 * Parcelable account record whose fields are written and read in one fixed order.
 */
package com.sellerex.id

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

/**
 * An account the game knows. [scidToken] is empty when the account can't sign in any more, and
 * [error] then tells why.
 */
data class IdAccount @JvmOverloads constructor(
    val supercellId: String,
    val scidToken: String,
    val email: String? = null,
    val phone: String? = null,
    val playerId: String? = null,
    val error: CharSequence? = null,
    val canShowProfile: Boolean = false
) : Parcelable {

    /**
     * The write order must match the read order in createFromParcel, or every later field shifts.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(supercellId)
        dest.writeString(scidToken)
        dest.writeString(email)
        dest.writeString(phone)
        dest.writeString(playerId)
        // TextUtils keeps the styling of the error text and writes a marker for null.
        TextUtils.writeToParcel(error, dest, flags)
        // The flag goes out as an int and is read back as true when nonzero.
        dest.writeInt(if (canShowProfile) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<IdAccount> {
            // readString returns a nullable String, and the !! asserts the two fields declared
            // non-null.
            override fun createFromParcel(source: Parcel) = IdAccount(source.readString()!!, source.readString()!!,
                source.readString(), source.readString(), source.readString(),
                TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(source), source.readInt() != 0)

            override fun newArray(size: Int) = arrayOfNulls<IdAccount>(size)
        }
    }
}
