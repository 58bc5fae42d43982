package app.util

import android.content.Context
import android.telephony.TelephonyManager
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber
import java.util.Locale

/**
 * The phone regions the window accepts (every region libphonenumber knows), and the device's own
 * region.
 */
object PhoneRegionUtils {

    /** The supported region codes, sorted. */
    @JvmStatic
    fun getSupportedRegions(): List<String> = PhoneNumberUtil.getInstance().supportedRegions.sorted()

    /**
     * True when the number belongs to a supported region, or, where its own region can't be named
     * (an invalid number), its country code's; false for null.
     */
    @JvmStatic
    fun isSupportedRegion(number: Phonenumber.PhoneNumber?): Boolean {
        if (number == null) {
            return false
        }
        val util = PhoneNumberUtil.getInstance()
        val region = util.getRegionCodeForNumber(number) ?: util.getRegionCodeForCountryCode(number.countryCode)
        return getSupportedRegions().contains(region)
    }

    /** The number as written inside its region, without the +country prefix the screen shows. */
    @JvmStatic
    fun formatNumber(number: Phonenumber.PhoneNumber): String =
            PhoneNumberUtil.getInstance().format(number, PhoneNumberUtil.PhoneNumberFormat.NATIONAL)

    /**
     * The region the device is in: the SIM's country, else the network's, else the locale's. Null
     * when none of them is a supported region.
     */
    @JvmStatic
    fun detectRegion(context: Context?): String? {
        val telephony = context?.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        val candidates = listOf(telephony?.simCountryIso, telephony?.networkCountryIso, Locale.getDefault().country)
        val supported = getSupportedRegions()
        return candidates.filterNotNull().map { it.uppercase(Locale.ROOT) }.firstOrNull { supported.contains(it) }
    }
}
