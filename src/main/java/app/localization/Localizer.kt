package app.localization

import android.widget.ImageView
import android.widget.TextView
import com.sellerex.id.SupercellId

/** Puts localized texts and asset images into views, by key. */
object Localizer {

    @JvmStatic
    fun setLocalizedText(view: TextView, key: String?) {
        if (key == null) {
            view.text = null
            return
        }
        SupercellId.sharedServices.localization.getText(key) { view.text = it }
    }

    /** Shows the image of that asset name; with [fadeIn] it fades in from transparent. */
    @JvmStatic
    @JvmOverloads
    fun setImage(view: ImageView, key: String, fadeIn: Boolean = false, flags: Int = 0) {
        SupercellId.sharedServices.assetLoader.load(key) { drawable, _ ->
            view.setImageDrawable(drawable)
            if (fadeIn) {
                view.alpha = 0f
                view.animate().alpha(1f).setDuration(200).start()
            }
        }
    }
}
