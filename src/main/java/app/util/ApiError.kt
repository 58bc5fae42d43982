package app.util

import android.os.Parcel
import android.os.Parcelable

/**
 * An error to show: localization keys of its title, its text and its button. Passed to
 * ErrorDialogFragment under the "error" argument, so it is Parcelable.
 */
class ApiError(@JvmField val title: String, @JvmField val text: String, @JvmField val buttonText: String) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(text)
        dest.writeString(buttonText)
    }

    companion object {
        /** The keys of an error code: "generic" gives error_generic_heading / _description. */
        @JvmStatic
        fun fromText(code: String): ApiError = ApiError("error_${code}_heading", "error_${code}_description", "error_ok_button")

        @JvmField
        val CREATOR = object : Parcelable.Creator<ApiError> {
            override fun createFromParcel(source: Parcel): ApiError =
                ApiError(source.readString() ?: "", source.readString() ?: "", source.readString() ?: "")

            override fun newArray(size: Int): Array<ApiError?> = arrayOfNulls(size)
        }
    }
}
