/*
 * Draws the top area's blue background in layers: fill, tiled pattern, drifting icons and a bottom
 * shadow band, all cut at the animated height from updateHeight. Images already in
 * SupercellId.sharedServices.memoryCache are picked up at construction. possibleReinitialize
 * builds the animatedIcons list only once every icon and its shadow is present. setAnimating runs
 * a TimeAnimator that advances each icon's position and redraws. draw reads that list and treats a
 * non-null animator as the signal to paint the icons.
 */
package app.layout.sizing

import android.animation.TimeAnimator
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.support.v4.content.ContextCompat
import app.ActivityHelper
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.ui.MainActivity

/**
 * The blue background of the top area: a fill with a tiled pattern, icons drifting across the
 * content width while the top entry animates its top area, and a shadow band of height [scale]
 * along the bottom. Its images come from the assets; it draws the plain fill until they are there.
 */
class BlueAreaBackground(val mainActivity: MainActivity) : Drawable() {

    /** Height in pixels of the shadow band at the bottom edge. */
    @JvmField
    var scale: Float = 0f
    /**
     * When true, draw skips the icon layer; changed through setBackEnabled.
     */
    private var backEnabled = false
    /** The area's animated height, or -1 for the whole bounds. */
    private var areaHeight = -1
    /**
     * Null until a pattern arrives; draw leaves out the pattern layer meanwhile.
     */
    private var pattern: Bitmap? = null
    /**
     * Keyed by the bare ICONS name, without ".png"; possibleReinitialize needs an entry in both
     * maps for every name.
     */
    private val icons = LinkedHashMap<String, Bitmap>()
    private val iconShadows = LinkedHashMap<String, Bitmap>()
    /**
     * Empty until possibleReinitialize succeeds, so a running animator ticks but draws no icons.
     */
    private val animatedIcons = ArrayList<AnimatedIcon>()
    private val contentRect = ContentRectProvider(this)
    private val contentWidth = ContentWidthProvider(this)
    private val fillPaint = Paint().apply { color = ContextCompat.getColor(mainActivity, R.color.blue_area) }
    private val patternPaint = Paint(Paint.FILTER_BITMAP_FLAG)
    private val iconPaint = Paint(Paint.FILTER_BITMAP_FLAG)
    /**
     * Has no alpha or color filter set by setAlpha or setColorFilter.
     */
    private val shadowPaint = Paint()
    /**
     * Non-null exactly while animating.
     */
    private var animator: TimeAnimator? = null

    /**
     * The cache lookups use file names such as "<name>.png" and "<name>_shadow.png", while the
     * bare name is passed on with the bitmap.
     */
    init {
        val cache = SupercellId.sharedServices.memoryCache
        cache.get(PATTERN)?.let { StoreBitmap(this).invoke(it) }
        for (key in ICONS) {
            cache.get("$key.png")?.let { PutKeyedBitmapFirst(this, key).invoke(it) }
            cache.get("${key}_shadow.png")?.let { PutKeyedBitmapSecond(this, key).invoke(it) }
        }
    }

    fun setScale(value: Float) {
        scale = value
        invalidateSelf()
    }

    fun setBackEnabled(enabled: Boolean) {
        backEnabled = enabled
        invalidateSelf()
    }

    /**
     * A negative value such as -1 restores the full bounds; values above the bounds height are
     * clamped in draw.
     */
    fun updateHeight(height: Int) {
        areaHeight = height
        invalidateSelf()
    }

    /** Starts or stops the drifting icons. */
    fun setAnimating(animating: Boolean) {
        // Cancelling first keeps a single TimeAnimator, so calling setAnimating(true) twice does
        // not double the speed.
        animator?.cancel()
        animator = null
        if (animating) {
            animator = TimeAnimator().apply {
                setTimeListener { _, _, deltaTime ->
                    for (icon in animatedIcons) {
                        // Example: with a duration of 24000 ms and a 16 ms frame, the position
                        // grows by about 0.00067. The % 1f wraps it, so 0.9995 becomes about
                        // 0.00017.
                        icon.animationPosition = (icon.animationPosition + deltaTime.toFloat() / icon.duration) % 1f
                    }
                    invalidateSelf()
                }
                start()
            }
        }
    }

    override fun draw(canvas: Canvas) {
        val bounds = bounds
        // Example: bounds 400 tall give 250 for areaHeight 250, 400 for 600, and 400 for -1.
        val height = if (areaHeight >= 0) minOf(areaHeight, bounds.height()) else bounds.height()
        val bottom = (bounds.top + height).toFloat()
        canvas.drawRect(bounds.left.toFloat(), bounds.top.toFloat(), bounds.right.toFloat(), bottom, fillPaint)
        pattern?.let {
            // A new BitmapShader is made on every draw; REPEAT tiles the pattern in both
            // directions.
            patternPaint.shader = BitmapShader(it, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
            canvas.drawRect(bounds.left.toFloat(), bounds.top.toFloat(), bounds.right.toFloat(), bottom, patternPaint)
        }
        // No drifting icons while the top area shows a back button.
        if (animator != null && !backEnabled) {
            // The outer save/restore limits the contentRect clip to the icon pass, so the shadow
            // band is not clipped.
            canvas.save()
            canvas.clipRect(contentRect())
            for (icon in animatedIcons) {
                val x = icon.currentX
                // Example: an icon y of 0.45 with height 250 sits 112.5 px below bounds.top.
                val y = bounds.top + icon.y * height
                canvas.save()
                canvas.translate(x, y)
                canvas.scale(icon.scale, icon.scale)
                // The shadow is drawn first, shifted by shadowOffset, so the icon covers it.
                canvas.drawBitmap(icon.shadowImage, 0f, icon.shadowOffset, iconPaint)
                canvas.drawBitmap(icon.image, 0f, 0f, iconPaint)
                canvas.restore()
            }
            canvas.restore()
        }
        if (scale > 0f) {
            // Example: scale 12 and bottom 250 give a band from 238 to 250, going from transparent
            // at the top to SHADOW_COLOR at the bottom.
            shadowPaint.shader = LinearGradient(0f, bottom - scale, 0f, bottom, 0, SHADOW_COLOR, Shader.TileMode.CLAMP)
            canvas.drawRect(bounds.left.toFloat(), bottom - scale, bounds.right.toFloat(), bottom, shadowPaint)
        }
    }

    /**
     * shadowPaint is left out, so the shadow band keeps its strength when the drawable fades.
     */
    override fun setAlpha(alpha: Int) {
        fillPaint.alpha = alpha
        patternPaint.alpha = alpha
        iconPaint.alpha = alpha
        invalidateSelf()
    }

    /**
     * Only the fill is filtered; pattern, icons and shadow are drawn unfiltered.
     */
    override fun setColorFilter(colorFilter: ColorFilter?) {
        fillPaint.colorFilter = colorFilter
        invalidateSelf()
    }

    /**
     * TRANSLUCENT keeps the framework from treating this drawable as opaque.
     */
    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    companion object {
        const val PATTERN = "blue_area_pattern.png"
        /** Asset names (without ".png") of the drifting icons; each has a "<name>_shadow.png". */
        val ICONS = listOf("blue_area_icon_1", "blue_area_icon_2", "blue_area_icon_3")
        private const val SHADOW_COLOR = 0x40000000

        /**
         * Stores the pattern without invalidating; the next draw shows it.
         */
        @JvmStatic
        fun setStaticsFirst(owner: BlueAreaBackground, bitmap: Bitmap) {
            owner.pattern = bitmap
        }

        /**
         * Hands out the private mutable map itself, so writes through it change what
         * possibleReinitialize finds.
         */
        @JvmStatic
        fun getStaticsFirst(owner: BlueAreaBackground): MutableMap<String, Bitmap> = owner.icons

        @JvmStatic
        fun getStaticsSecond(owner: BlueAreaBackground): MutableMap<String, Bitmap> = owner.iconShadows

        /** Once every icon and its shadow are loaded, lays the icons out across the content width. */
        @JvmStatic
        fun possibleReinitialize(owner: BlueAreaBackground) {
            // With any pair missing, only a redraw is requested and the existing animatedIcons are
            // kept.
            if (!ICONS.all { owner.icons.containsKey(it) && owner.iconShadows.containsKey(it) }) {
                owner.invalidateSelf()
                return
            }
            // The width is read once here; a later width change does not move the icons until this
            // runs again.
            val width = owner.contentWidth().toFloat()
            owner.animatedIcons.clear()
            ICONS.forEachIndexed { i, key ->
                val image = owner.icons.getValue(key)
                // Indexes 0 and 2 get 1f and 24000 ms, index 1 gets 0.7f and 16000 ms. 0.2 + 0.25
                // * i gives 0.2, 0.45 and 0.7, and i / size gives 0, 1/3 and 2/3.
                val large = i % 2 == 0
                owner.animatedIcons.add(AnimatedIcon(image, large, owner.iconShadows.getValue(key), ActivityHelper.dpToPx(4),
                    if (large) 1f else 0.7f, -image.width.toFloat(), width, 0.2f + 0.25f * i, if (large) 24000L else 16000L,
                    i.toFloat() / ICONS.size))
            }
            owner.invalidateSelf()
        }
    }
}
