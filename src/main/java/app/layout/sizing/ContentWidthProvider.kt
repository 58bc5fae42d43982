/*
 * Supplies the content width in pixels. Tablets get a fixed dimension resource; all other devices
 * get the shorter display side.
 */
package app.layout.sizing

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager
import app.isTablet
import com.sellerex.id.R
import kotlin.math.min

class ContentWidthProvider(private val controller: BlueAreaBackground) : () -> Int {

    override fun invoke(): Int =
            when {
                isTablet(controller.mainActivity.resources) -> controller.mainActivity.resources.getDimensionPixelSize(R.dimen.tablet_main_content_width)
                else -> {
                    val displayMetrics = DisplayMetrics()
                    (controller.mainActivity.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
                        .defaultDisplay.getMetrics(displayMetrics)
                    // Taking the smaller side keeps the value the same in either orientation: a
                    // 1080x1920 display gives 1080, and so does 1920x1080.
                    min(displayMetrics.widthPixels, displayMetrics.heightPixels)
                }
            }

}
