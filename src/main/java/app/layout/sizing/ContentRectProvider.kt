/*
 * Computes the rectangle the main content occupies, always anchored at the top-left origin,
 * choosing the size by device shape. The landscape case takes its width from the shared area
 * calculator and the display height. The tablet case takes a fixed width from resources. Any other
 * case uses the full display width. Both of the last two cases take their bottom from the
 * back-stack offset.
 */
package app.layout.sizing

import android.content.Context
import android.graphics.Rect
import android.support.v4.view.ViewCompat
import android.util.DisplayMetrics
import android.view.WindowManager
import app.error.NavEntry
import app.isLandscape
import app.isTablet
import com.sellerex.id.R
import com.sellerex.id.view.RootFrameLayout

class ContentRectProvider(private val controller: BlueAreaBackground) : () -> Rect {

    override fun invoke(): Rect {
        return when {
            // Landscape is checked first, so a tablet in landscape also uses this branch rather
            // than the fixed tablet width.
            isLandscape(controller.mainActivity.resources) -> {
                val displayMetrics = DisplayMetrics()
                (controller.mainActivity.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(displayMetrics)
                // Start and end insets swap sides in right-to-left layouts
                val leftOffset = NavEntry.calculator.computeAreaOffset(
                    controller.mainActivity.findViewById<RootFrameLayout>(R.id.root_layout)!!.width,
                    if (ViewCompat.getLayoutDirection(controller.mainActivity.findViewById<RootFrameLayout>(R.id.root_layout)!!) == ViewCompat.LAYOUT_DIRECTION_RTL) controller.mainActivity.findViewById<RootFrameLayout>(R.id.root_layout)!!.systemWindowInsets.right
                    else controller.mainActivity.findViewById<RootFrameLayout>(R.id.root_layout)!!.systemWindowInsets.left,
                    if (ViewCompat.getLayoutDirection(controller.mainActivity.findViewById<RootFrameLayout>(R.id.root_layout)!!) == ViewCompat.LAYOUT_DIRECTION_RTL) controller.mainActivity.findViewById<RootFrameLayout>(R.id.root_layout)!!.systemWindowInsets.left
                    else controller.mainActivity.findViewById<RootFrameLayout>(R.id.root_layout)!!.systemWindowInsets.right
                ) + controller.mainActivity.getTopAreaPaddingOffset()

                val top = 0
                // The right edge comes from the root layout width and its start and end insets,
                // passed through the calculator, plus the top-area padding offset.
                val right = leftOffset
                // The display's pixel height makes the rectangle span the full screen vertically
                // in landscape.
                val bottom = displayMetrics.heightPixels
                val left = 0

                Rect(left, top, right, bottom)
            }
            isTablet(controller.mainActivity.resources) -> {
                val top = 0
                val left = 0
                // The width is a fixed dimension resource, so a tablet's content width does not
                // follow the display size.
                val right = controller.mainActivity.resources.getDimensionPixelSize(R.dimen.tablet_main_content_width)
                val bottom = controller.mainActivity.getBackStackBottomOffset()

                Rect(left, top, right, bottom)
            }
            else -> {
                val displayMetrics = DisplayMetrics()
                (controller.mainActivity.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(displayMetrics)

                val top = 0
                val left = 0
                // The full display width is used, so the rectangle spans the whole screen
                // horizontally.
                val right = displayMetrics.widthPixels
                val bottom = controller.mainActivity.getBackStackBottomOffset()

                Rect(left, top, right, bottom)
            }
        }
    }

}
