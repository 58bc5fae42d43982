package app.util

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

/**
 * Cuts one region's flag out of the flag sheet "regionFlags.png". The sheet is a grid of 26 by 26
 * equal cells: the row is the code's first letter, the column its second ("FI" is row F, column I).
 */
object FlagDrawables {
    private const val GRID = 26

    /** The flag of the region code, or null when the sheet is not a bitmap or the code not two letters. */
    @JvmStatic
    fun createFlagDrawable(code: String, sheet: Drawable?, resources: Resources): Drawable? {
        val bitmap = (sheet as? BitmapDrawable)?.bitmap ?: return null
        if (code.length != 2 || !code.all { it in 'A'..'Z' }) {
            return null
        }
        val cellWidth = bitmap.width / GRID
        val cellHeight = bitmap.height / GRID
        if (cellWidth == 0 || cellHeight == 0) {
            return null
        }
        val cell = Bitmap.createBitmap(bitmap, (code[1] - 'A') * cellWidth, (code[0] - 'A') * cellHeight, cellWidth, cellHeight)
        return BitmapDrawable(resources, cell)
    }
}
