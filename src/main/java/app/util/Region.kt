package app.util

import android.os.Parcel
import android.os.Parcelable
import app.error.CountryListFactory
import com.google.i18n.phonenumbers.PhoneNumberUtil
import java.util.Locale

/**
 * A phone region: its display name, its ISO code and its calling code. The region list and the
 * phone screens pick from these.
 */
class Region(val name: String, @JvmField val code: String, @JvmField val dialCode: Int) : Parcelable {

    /** The list section the region is grouped under: the upper-cased first letter of its name. */
    fun getSection(): String = name.take(1).uppercase()

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(code)
        dest.writeInt(dialCode)
    }

    companion object CREATOR : Parcelable.Creator<Region> {
        private const val DEFAULT_CODE = "US"

        /** Every supported region, named in the configured locale and sorted by name. */
        @JvmStatic
        fun getRegions(): List<Region> = CountryListFactory.instance.invoke()

        /** The region used when none is known: the United States. */
        @JvmStatic
        fun getDefault(): Region = Region(Locale("", DEFAULT_CODE).displayCountry, DEFAULT_CODE,
                PhoneNumberUtil.getInstance().getCountryCodeForRegion(DEFAULT_CODE))

        override fun createFromParcel(source: Parcel): Region =
                Region(source.readString() ?: "", source.readString() ?: "", source.readInt())

        override fun newArray(size: Int): Array<Region?> = arrayOfNulls(size)
    }
}
