/*
 * Derives two layout sizes from the window height. Each first removes minWidth and minHeight, then
 * subtracts a dp reserve, clamps the remainder and adds minWidth back.
 */
package app.error

import app.ActivityHelper
import kotlin.math.roundToInt

abstract class FlowOffsets: NavEntry() {
    override fun computeWidth(windowHeight: Int, minWidth: Int, minHeight: Int): Int {
        val availableHeight = (windowHeight - minWidth - minHeight).toFloat()

        val expectedHeightToTopArea = availableHeight - ActivityHelper.dpToPx(410)
        val minPx = ActivityHelper.dpToPx(70)
        val maxPx = availableHeight * 0.2f

        val offset = when {
            // At one pixel per dp with 1000 px available: 1000 - 410 = 590, which exceeds the cap
            // of 1000 * 0.2 = 200, so the result is minWidth + 200. If the cap falls below 70 dp,
            // the floor is checked first and wins for small values.
            expectedHeightToTopArea < minPx -> minPx
            expectedHeightToTopArea > maxPx -> maxPx
            else -> expectedHeightToTopArea
        }

        return minWidth + offset.roundToInt()
    }

    override fun computeAreaSize(windowHeight: Int, minWidth: Int, minHeight: Int): Int {
        val availableHeight = (windowHeight - minWidth - minHeight).toFloat()

        val areaHeight = availableHeight - ActivityHelper.dpToPx(380)
        val minPx = ActivityHelper.dpToPx(100)
        val maxPx = ActivityHelper.dpToPx(180)

        // Clamped to 100–180 dp: with 400 px available at one pixel per dp, 400 - 380 = 20 rises
        // to 100.
        val offset = when {
            areaHeight < minPx -> minPx
            areaHeight > maxPx -> maxPx
            else -> areaHeight
        }

        return minWidth + offset.roundToInt()
    }
}
