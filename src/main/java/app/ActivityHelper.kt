package app

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.os.Parcelable
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import app.error.TransitionFragment
import app.error.TransitionFragment.EnterAnimation
import app.error.NavEntry
import app.layout.sizing.ShadowBackgroundSetter
import app.login.callbacks.ProfileLayoutSpec
import app.login.callbacks.TabPageChangeListener
import app.login.callbacks.TabTouchListener
import app.util.ViewUtils
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.ui.MainActivity
import org.json.JSONArray
import org.json.JSONObject

/**
 * The window's activity, screen-class and view helpers. Java calls them as statics on
 * ActivityHelper; Kotlin imports the top-level functions below (app.isLandscape, app.dpToPx, ...).
 */
object ActivityHelper {

    /** Pixels per density-independent pixel; SupercellId.setupWithDelegate sets it from the app. */
    @JvmField
    var density: Float = Resources.getSystem().displayMetrics.density

    @JvmStatic
    fun dpToPx(dp: Int): Float = dp * density

    /** The hosting MainActivity, or null while the fragment is detached or hosted elsewhere. */
    @JvmStatic
    fun getMainActivity(fragment: Fragment): MainActivity? = fragment.activity as? MainActivity

    @JvmStatic
    fun findMainActivity(fragment: Fragment): MainActivity? = getMainActivity(fragment)

    @JvmStatic
    fun isLandscape(resources: Resources): Boolean = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    @JvmStatic
    fun isPortrait(resources: Resources): Boolean = !isLandscape(resources)

    @JvmStatic
    fun isTablet(resources: Resources): Boolean = resources.configuration.smallestScreenWidthDp >= 600

    @JvmStatic
    fun isLargeScreen(resources: Resources): Boolean = isTablet(resources)

    @JvmStatic
    fun isSmallScreen(resources: Resources): Boolean = resources.configuration.screenHeightDp < 560

    /** Landscape puts the top area beside the content instead of above it. */
    @JvmStatic
    fun isSideLayout(resources: Resources): Boolean = isLandscape(resources)

    @JvmStatic
    fun isFullscreen(activity: Activity): Boolean =
        activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN != 0

    @JvmStatic
    fun hideKeyboard(activity: Activity) {
        val view = activity.currentFocus ?: activity.window.decorView
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** Puts the value into the fragment's arguments and returns the fragment. */
    @JvmStatic
    fun <T : Fragment> addArgument(fragment: T, key: String, value: Parcelable): T {
        (fragment.arguments ?: Bundle().also { fragment.arguments = it }).putParcelable(key, value)
        return fragment
    }

    @JvmStatic
    fun <E> plus(list: List<E>, element: E): List<E> = ArrayList(list).apply { add(element) }

    @JvmStatic
    fun animateIn(fragment: Fragment, animation: EnterAnimation, animated: Boolean) {
        (fragment as? TransitionFragment)?.animateIn(animation, animated)
    }

    /** True when the fragment belongs to the tutorial's first page (its "backStackEntry" argument). */
    @JvmStatic
    fun isFirstPage(fragment: Fragment): Boolean =
        (fragment.arguments?.getParcelable<Parcelable>("backStackEntry") as? app.ui.tutorial.BackStackEntry)?.isFirstPage ?: false

    /** Marks the tutorial done and rebuilds the window's stack, which now starts past the tutorial. */
    @JvmStatic
    fun completeTutorial(activity: MainActivity) {
        SupercellId.setTutorialComplete()
        activity.pushEntries(*MainActivity.getBackStackEntriesFor(activity))
    }

    /** Returns to the profile entry: the entries stacked above it are dropped. */
    @JvmStatic
    fun refreshTopArea(activity: MainActivity) {
        val entries = activity.getBackStackEntries()
        val profile = entries.indexOfFirst { it is ProfileLayoutSpec }
        if (profile >= 0 && profile < entries.size - 1) {
            activity.pushEntries(*entries.subList(0, profile + 1).toTypedArray())
        }
    }

    /** Loads the shadow asset and wraps the view's background in it. */
    @JvmStatic
    fun applyShadow(view: ImageView, shadowAsset: String, left: Float, right: Float, top: Float, bottom: Float) {
        SupercellId.sharedServices.assetLoader.load(shadowAsset, ShadowBackgroundSetter(view, left, right, top, bottom))
    }

    @JvmStatic
    fun asIterable(array: JSONArray): Iterable<JSONObject> = (0 until array.length()).map { array.getJSONObject(it) }

    @JvmStatic
    @JvmOverloads
    fun selectTab(context: Context?, tabs: List<View>, index: Int, animated: Boolean = false, flags: Int = 0) {
        tabs.forEachIndexed { i, tab -> tab.isSelected = i == index }
        val tab = tabs.getOrNull(index)
        if (animated && tab != null) {
            highlightTabIcons(tab.findViewById(R.id.tab_icon_left), tab.findViewById(R.id.tab_icon_right))
        }
    }

    /** A short pop of a tab's two icons. */
    @JvmStatic
    @JvmOverloads
    fun highlightTabIcons(left: ImageView?, right: ImageView?, startDelay: Int = 0, flags: Int = 0) {
        for (icon in listOfNotNull(left, right)) {
            createIconAnimator(icon).apply { this.startDelay = startDelay.toLong() }.start()
        }
    }

    /** A pop of a tab icon (scale 0.8 to 1 with overshoot), not started yet. */
    @JvmStatic
    @JvmOverloads
    fun createIconAnimator(icon: ImageView, flags: Int = 0): Animator = AnimatorSet().apply {
        playTogether(ObjectAnimator.ofFloat(icon, View.SCALE_X, 0.8f, 1f), ObjectAnimator.ofFloat(icon, View.SCALE_Y, 0.8f, 1f))
        duration = 300
        interpolator = app.animation.Interpolators.popIn
    }

    @JvmStatic
    fun attachTabs(context: Context?, tabs: List<View>, pager: ViewPager?, onTap: (View, Int) -> Any?) {
        tabs.forEachIndexed { i, tab -> tab.setOnTouchListener(TabTouchListener(tab, i, onTap)) }
        pager?.addOnPageChangeListener(TabPageChangeListener(context, tabs))
    }
}

fun isLandscape(resources: Resources): Boolean = ActivityHelper.isLandscape(resources)

fun isTablet(resources: Resources): Boolean = ActivityHelper.isTablet(resources)

fun isSplitLayout(resources: Resources): Boolean = ActivityHelper.isSideLayout(resources)

val Resources.isRtl: Boolean
    get() = configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL

fun Int.dpToPx(): Float = ActivityHelper.dpToPx(this)

fun hideKeyboard(activity: Activity) = ActivityHelper.hideKeyboard(activity)

fun animateFragment(fragment: Fragment, animation: EnterAnimation, animated: Boolean) = ActivityHelper.animateIn(fragment, animation, animated)

fun selectTab(context: Context?, tabs: List<View>, index: Int) = ActivityHelper.selectTab(context, tabs, index)

fun attachTabs(context: Context?, tabs: List<View>, pager: ViewPager?, onTap: (View, Int) -> Any?) = ActivityHelper.attachTabs(context, tabs, pager, onTap)

/** The entries without the last [count]. */
fun popItems(entries: ArrayList<NavEntry>, count: Int): ArrayList<NavEntry> = ArrayList(entries.subList(0, maxOf(0, entries.size - count)))

fun Fragment.activityOf(): MainActivity? = ActivityHelper.getMainActivity(this)

/** The fragment's view; support-fragment 28 has no requireView. */
fun Fragment.requireView(): View = view ?: throw IllegalStateException("Fragment $this has no view")

val ViewGroup.childViews: List<View>
    get() = (0 until childCount).map { getChildAt(it) }

val View.marginParams: ViewGroup.MarginLayoutParams?
    get() = ViewUtils.getMarginLayoutParams(this)

/** Runs the action once, after the view's next layout (at once when it is laid out already). */
fun View.addLayoutListener(action: () -> Any?) = ViewUtils.afterLayout(this, action)

/** Runs an animation action once the view is laid out. */
fun View.animate(action: () -> Any?) = ViewUtils.afterLayout(this, action)
