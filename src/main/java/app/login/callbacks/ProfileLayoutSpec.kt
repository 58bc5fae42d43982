/*
 * Describes a navigation entry that pairs ProfileFragment with a TopAreaFragment and works out the
 * layout's pixel geometry from the device width, the width without insets and the right inset.
 * Nothing goes into the parcel; topAreaShown only decides isAnimated. The size methods share dp
 * constants converted once in the companion, where computeLeftInset and clampWidth also serve the
 * shared sizer instance.
 */
package app.login.callbacks

import android.os.Parcel
import android.os.Parcelable
import app.dpToPx
import app.error.NavEntry
import app.error.TransitionFragment
import kotlin.math.roundToInt

internal class ProfileLayoutSpec : NavEntry {
    var topAreaShown = false

    constructor() : super()

    // Nothing is written to the parcel, so nothing is read back from it.
    @Suppress("UNUSED_PARAMETER")
    constructor(parcel: Parcel) : super()

    override fun isAnimated(): Boolean = topAreaShown
    /**
     * The description is the top area's class name, whatever the animated flag.
     */
    override fun createAreaFragment(animated: Boolean) = TopAreaFragment()
    override fun describeTopArea(animated: Boolean) = TopAreaFragment::class.java.toString()

    override fun createTopFragment(): TransitionFragment = ProfileFragment()

    override fun computeWidth(deviceWidth: Int, deviceWidthWithoutInsetsDp: Int, rightInset: Int): Int {
        // Assuming a density of 2, a content width of 360 plus 200 dp (400 px) gives 760.
        return deviceWidthWithoutInsetsDp + 200.dpToPx().roundToInt()
    }

    override fun computeTopOffset(width: Int, deviceWidthWithoutInsetsDp: Int, rightInset: Int): Int {
        return computeLeftInset(width, deviceWidthWithoutInsetsDp, rightInset)
    }

    override fun computeBottomOffset(width: Int, deviceWidthWithoutInsetsDp: Int, rightInset: Int): Int {
        // The offset is 10% of the width only when the space beyond the content and the right
        // inset reaches 460 dp. At density 2, a width of 2000 and content of 800 leave 1200 ≥ 920,
        // which gives 200; with less space it is 0.
        return if (width - deviceWidthWithoutInsetsDp - rightInset >= 460.dpToPx().roundToInt()) (width * 0.1f).roundToInt() else 0
    }

    override fun computeAreaSize(width: Int, deviceWidthWithoutInsetsDp: Int, rightInset: Int): Int {
        return clampWidth(width, deviceWidthWithoutInsetsDp, rightInset)
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {}

    // The bottom fragment's tag; it must survive the parcel, so it is the same for every instance.
    override fun toString(): String = "ProfileLayoutSpec"

    companion object {
        /**
         * These are pixel floats, computed once when the companion initialises.
         */
        private val minGap = 40.dpToPx()
        private val minWidth = 175.dpToPx()
        private val maxWidth = 220.dpToPx()
        private val fixedOffset = 320.dpToPx()

        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<ProfileLayoutSpec> = ParcelCreator()

        // The profile's layout maths for entries that keep the profile's top area (FAQ).
        @JvmField
        val sizer = ProfileLayoutSpec()

        /**
         * The left inset is the larger of fixedOffset plus the right inset and 52.3% of the width.
         * Blue space is whatever is left after that and maxWidth, and it is returned only if it
         * fits the content plus minGap. At density 2 with a width of 2400: 2400 − round(440 +
         * 1255.2) = 705. Content of 600 needs 680, so 705 is returned; content of 700 gives 0.
         */
        internal fun computeLeftInset(width: Int, deviceWidthWithoutInsetsDp: Int, rightInset: Int): Int {
            val totalMinBlueSpaceWidth = fixedOffset + rightInset
            val leftInset = maxOf(totalMinBlueSpaceWidth, width * 0.523f)
            val blueSpaceWidth = width - (maxWidth + leftInset).roundToInt()

            return if (blueSpaceWidth >= deviceWidthWithoutInsetsDp + minGap.roundToInt()) blueSpaceWidth else 0
        }

        /**
         * Free space is clamped to the range [minWidth, maxWidth]. At density 2, a width of 1600
         * and content of 600 give 360, which lies inside [350, 440], so the result is 960; a width
         * of 1200 gives −40, which is raised to 350, for 950.
         */
        internal fun clampWidth(width: Int, deviceWidthWithoutInsetsDp: Int, rightInset: Int): Int {
            var freeSpace = width - deviceWidthWithoutInsetsDp - rightInset - fixedOffset
            if (freeSpace < minWidth) freeSpace = minWidth
            else if (freeSpace > maxWidth) freeSpace = maxWidth
            return deviceWidthWithoutInsetsDp + freeSpace.roundToInt()
        }
    }
}
