/*
 * Hosts a screen whose content is a stack of NavEntry objects managed by a FragmentNavigator. On
 * creation the stack is either restored from the saved bundle under "backstack" or built by
 * createInitialEntries from an intent extra, a remote maintenance flag, account state and any
 * pending login or registration. Other screens push, replace and pop entries through this
 * activity, and popping the last entry plays a dismiss animation instead. The top entry, together
 * with root_layout's size and system insets, decides the top area's size and offsets. Companion
 * helpers expose the private computations and fields to the external action classes.
 */
package com.sellerex.id.ui

import android.animation.Animator
import android.animation.AnimatorSet
import android.content.ActivityNotFoundException
import android.content.ComponentCallbacks2
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Browser
import android.support.v4.app.DialogFragment
import android.support.v4.view.ViewCompat
import android.support.v7.app.AppCompatActivity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import app.animateFragment
import app.layout.sizing.BlueAreaBackground
import app.ActivityHelper.dpToPx as dp
import app.error.AnimatePageChangeRef
import app.error.BackgroundDrawableFactory
import app.error.ContentLayoutUpdater
import app.error.DimmerClickAction
import app.error.DismissAnimatorFactory
import app.error.TransitionFragment.EnterAnimation
import app.error.ErrorDialogFragment
import app.error.FragmentNavigator
import app.error.LayoutChangeListener
import app.error.LoginScreen
import app.error.MaintenanceStep
import app.error.NavEntry
import app.error.NavUpdateRunnable
import app.error.RelayoutPanelAction
import app.error.ShowPanelAction
import app.error.TopAreaShadowWidthFactory
import app.auth.NavAreaState as BlankTab
import app.auth.phone.Entry as LoginEntry
import app.login.callbacks.ProfileLayoutSpec
import app.ui.profile.ProfileSelectorTab
import app.register.contact.RegisterFlowFragment.BackStackEntry as RegistrationEntry
import app.ui.tutorial.BackStackEntry as Tutorial
import com.sellerex.id.util.RemoteFlag
import app.addLayoutListener
import app.util.ApiError as ErrorMessage
import app.marginParams
import app.hideKeyboard
import app.isLandscape
import app.isSplitLayout
import app.isTablet
import app.popItems
import com.sellerex.id.MaintenanceModeListener
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import kotlinx.android.synthetic.main.activity_main.*
import java.util.WeakHashMap

/**
 * Registers itself as a maintenance-mode listener in onCreate and unregisters in onDestroy.
 */
class MainActivity : AppCompatActivity(), MaintenanceModeListener {

    /**
     * Assigned only in onCreate, after the initialization check passes; every member that reads it
     * depends on that assignment having happened.
     */
    private lateinit var backStack: FragmentNavigator
    /**
     * Built by its factory on first access; the same drawable is the top area background and is
     * switched between animating and idle in onStart and onStop.
     */
    private val topAreaBackground: BlueAreaBackground by lazy(BackgroundDrawableFactory(this))
    /**
     * Read only by getTopAreaPaddingOffset, so it is only computed in landscape on API 15 and
     * below.
     */
    private val topAreaShadowWidth: Int by lazy(TopAreaShadowWidthFactory(this))
    /**
     * Written and read only through the companion accessors setDismissAnimatorValue and
     * getDismissAnimatorValue.
     */
    private var currentAnimator: Animator? = null
    private val dismissAnimator: AnimatorSet by lazy(DismissAnimatorFactory(this))

    /**
     * The order of checks matters: a forced "maintenance" view or the remote flag wins over
     * everything, then a forced "login", then the game-account-token branch, and otherwise the
     * stored accounts. Example: a token is present, the account is null and a login is pending,
     * giving [BlankTab, LoginEntry(pendingLogin)], so popping the login leaves the blank tab
     * underneath.
     */
    private fun createInitialEntries() : Array<NavEntry> {
        val forcedView = intent.getStringExtra("FORCED_VIEW")
        when {
            forcedView == "maintenance" || SupercellId.remoteConfiguration.isEnabled(RemoteFlag.MAINTENANCE) -> return arrayOf(MaintenanceStep())
            forcedView == "login" -> return arrayOf(LoginEntry())
            SupercellId.sharedServices.config.hasGameAccountToken -> {
                val account = SupercellId.sharedServices.account
                // A missing account, or one that cannot show a profile, falls back to the pending
                // login or registration flows.
                if (account == null || !account.canShowProfile) {
                    val pendingLogin = SupercellId.getPendingLogin()
                    val pendingRegistration = SupercellId.getPendingRegistration()

                    return when {
                        pendingLogin != null -> arrayOf(
                            BlankTab(),
                            LoginEntry(pendingLogin)
                        )
                        pendingRegistration != null -> arrayOf(BlankTab(), RegistrationEntry(pendingRegistration))
                        else -> if (SupercellId.isTutorialComplete()) {
                            arrayOf(BlankTab())
                        } else {
                            arrayOf(Tutorial(true))
                        }
                    }
                }
                // Reached only when the account exists and canShowProfile is true.
                return arrayOf(ProfileLayoutSpec())
            }
            else -> {
                val pendingLogin = SupercellId.getPendingLogin()
                when {
                    // With stored accounts, a pending login sits above the profile selector, so
                    // going back from it returns to the selector.
                    pendingLogin != null && SupercellId.getAccounts().isNotEmpty() -> return arrayOf(ProfileSelectorTab(), LoginEntry(pendingLogin))
                    SupercellId.getAccounts().isNotEmpty() -> return arrayOf(ProfileSelectorTab())
                    else -> return arrayOf(LoginEntry(pendingLogin))
                }
            }
        }
    }

    /**
     * Returns the navigator's current entry list as it stands.
     */
    fun getBackStackEntries(): List<NavEntry> {
        return backStack.entries
    }

    /**
     * Before initialization the base context passes through untouched, so no locale is read.
     * Otherwise the locale from the shared config is applied and the result is wrapped by
     * ViewPump.
     */
    override fun attachBaseContext(newBase: Context) {
        if (!SupercellId.isInitialized) {
            super.attachBaseContext(newBase)
            return
        }

        val session = SupercellId.sharedServices.config
        val language = session.locale

        val context = newBase
        val res = context.resources
        var config = res.configuration
        // The configuration is copied so that changing the locale does not alter the resources'
        // own configuration object.
        config = Configuration(config)
        val newContext: Context
        // From API 17, createConfigurationContext returns a separate context. Earlier levels
        // instead update the existing resources in place and keep the original context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            config.setLocale(language)
            newContext = context.createConfigurationContext(config)
        } else {
            config.locale = language
            res.updateConfiguration(config, res.displayMetrics)
            newContext = context
        }

        super.attachBaseContext(ViewPumpContextWrapper.wrap(newContext))
    }

    /**
     * With two or more entries, the top one is removed and the navigator animates from the old
     * list to the new one. With one entry or none, the activity plays its dismiss animation, so
     * the last entry is never popped. The keyboard is hidden first in both cases.
     */
    fun popEntry() {
        hideKeyboard(this)
        var back = false
        if (backStack.entries.size > 1) {
            // The old list is kept because entries is reassigned before transition needs both
            // lists.
            val oldEntries = backStack.entries
            backStack.entries = popItems(oldEntries, 1)
            backStack.transition(oldEntries, backStack.entries, false, true)
            back = true
        }

        if (!back) {
            playDismissAnimation()
        }
    }


    /**
     * Starts the lazily built dismiss animator.
     */
    fun playDismissAnimation() {
        hideKeyboard(this)
        dismissAnimator.start()
    }

    fun close() = popEntry()

    /** After an animated page change, the panels follow the new top entry. */
    fun animatePageChange() {
        RelayoutPanelAction(this).invoke()
    }

    /** The activity's view of that id (what the synthetic properties look up). */
    fun getCachedView(id: Int): View? = findViewById(id)

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (backStack.animating) {
            // swallow touches while the back stack is animating
            return true
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Non-zero only in landscape on API 15 and below. onCreate uses it to extend the top area to
     * the right, and computeTopAreaWidth adds it to the width.
     */
    fun getTopAreaPaddingOffset(): Int {
        return if (isLandscape(resources) && Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) topAreaShadowWidth else 0
    }


    /**
     * When the singleton is not initialized, the activity is dismissed before setContentView, so
     * no views, navigator or listeners exist for it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!SupercellId.isInitialized) {
            SupercellId.dismiss(this)
            return
        }

        setContentView(R.layout.activity_main)
        ViewCompat.setBackground(top_area_background, topAreaBackground)

        // software layer below API 18
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            top_area_background.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }

        // Layout changes of the content view are reported to LayoutChangeListener.
        content.addOnLayoutChangeListener(LayoutChangeListener(this))

        //force orientation
        if (intent.hasExtra("ORIENTATION") && Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            // The extra is applied on every API level except 26. If the stored value is not an
            // Int, getIntExtra yields the unspecified default.
            requestedOrientation = intent.getIntExtra("ORIENTATION", ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
        }

        // Disable translucent status
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }

        if (isLandscape(resources)) {
            // In landscape the window is fullscreen, and FLAG_NOT_TOUCH_MODAL lets touches outside
            // the window reach windows behind it.
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
        }

        // A saved stack always takes precedence; createInitialEntries is consulted only when
        // nothing was saved.
        val restoredEntries = savedInstanceState?.getParcelableArrayList<NavEntry>("backstack")
        if (restoredEntries != null) {
            val landscape = isLandscape(resources)
            backStack = FragmentNavigator(landscape, supportFragmentManager, AnimatePageChangeRef(this), *restoredEntries.toTypedArray())
        } else {
            val landscape = isLandscape(resources)
            backStack = FragmentNavigator(landscape, supportFragmentManager, AnimatePageChangeRef(this), *createInitialEntries())
        }

        // Entrance animations run only on a fresh start. After a restore the panels are just laid
        // out again with RelayoutPanelAction.
        if (savedInstanceState == null) {
            val top = backStack.top
            if (top != null) {
                // Up to three fragments per top entry are looked up by tag: its navigation tag,
                // its top-area tag and its toString(). Any that are not found are skipped.
                val navFragment = backStack.fragmentManager.findFragmentByTag(top.getFragmentTag(backStack.useSlide))
                navFragment?.let {
                    animateFragment(it, EnterAnimation.ENTRY, true)
                }
                val topAreaFragment = backStack.fragmentManager.findFragmentByTag(top.describeTopArea(backStack.useSlide))
                topAreaFragment?.let {
                    animateFragment(it, EnterAnimation.ENTRY, true)
                }
                val topFragment = backStack.fragmentManager.findFragmentByTag(top.toString())
                topFragment?.let {
                    animateFragment(it, EnterAnimation.ENTRY, true)
                }
            }

            root_layout.addLayoutListener(ShowPanelAction(this))
        } else {
            root_layout.addLayoutListener(RelayoutPanelAction(this))
        }

        // Paired with the removal in onDestroy.
        SupercellId.addMaintenanceModeListener(this)

        // Example with an offset of 8 px: top_area gets a right margin of -8 and 8 px more right
        // padding, so it reaches 8 px past the edge while its content keeps its position. The
        // background gets a right margin of 8.
        getTopAreaPaddingOffset().takeIf { it > 0 }?.let {
            top_area.marginParams?.rightMargin = -it
            top_area.setPadding(top_area.paddingLeft, top_area.paddingTop, top_area.paddingRight + it, top_area.paddingBottom)

            top_area_background.marginParams?.rightMargin = it
        }

        if (!isSplitLayout(resources)) {
            // The dimmer handles clicks only when the layout is not split.
            dimmer.setOnClickListener(DimmerClickAction(this))
        }
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyUp(keyCode, event)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saved under the same "backstack" key that onCreate reads back.
        outState.putParcelableArrayList("backstack", backStack.entries)
        super.onSaveInstanceState(outState)
    }

    /**
     * At most one dialog tagged "popupDialog" is kept; the previous one is removed in the same
     * transaction that shows the new one.
     */
    fun showPopupDialog(dialog: DialogFragment) {
        val ft = supportFragmentManager.beginTransaction()
        val prev = supportFragmentManager.findFragmentByTag("popupDialog")
        if (prev != null) {
            ft.remove(prev)
        }
        dialog.show(ft, "popupDialog")
    }

    fun pushEntry(newFragment: NavEntry) {
        backStack.push(newFragment)
    }


    fun addListener(screen: LoginScreen) {
        // The map is used as a set, and the value 0 carries no meaning.
        listeners.put(screen, 0)
    }

    @JvmField
    val listeners = WeakHashMap<LoginScreen, Int>()

    fun showError(result: String) {
        showPopupDialog(ErrorDialogFragment.FACTORY.create(ErrorMessage.fromText(result)))
    }

    /**
     * The callback may arrive off the main thread, so the navigation update is posted to the UI
     * thread.
     */
    override fun onMaintenanceModeChanged(enabled: Boolean) {
        runOnUiThread(NavUpdateRunnable(this, enabled))
    }


    /**
     * Unlike pushEntry, this hands every given entry to setStack instead of push.
     */
    fun pushEntries(vararg newEntries: NavEntry) {
        backStack.setStack(*newEntries)
    }

    fun removeListener(screen: LoginScreen) {
        if (listeners.containsKey(screen)) {
            listeners.remove(screen)
        }
    }

    /**
     * EXTRA_APPLICATION_ID tags the browser request with this app's package. If no app handles the
     * URI, the exception is swallowed and nothing happens.
     */
    fun openUrl(url: String) {
        val uri = Uri.parse(url)
        val browserIntent = Intent(Intent.ACTION_VIEW, uri)
        browserIntent.putExtra(Browser.EXTRA_APPLICATION_ID, packageName)
        try {
            startActivity(browserIntent)
        } catch (ex: ActivityNotFoundException) {
            // ignore
        }
    }

    fun openBrowserForLoginFlow(url: String) = openUrl(url)

    /**
     * Always uses BlankTab's layout calculator, whatever the current top entry is.
     */
    fun getBackStackBottomOffset(): Int {
        return BlankTab.layoutCalculator.computeOffset(this@MainActivity.root_layout.height, this@MainActivity.root_layout.systemWindowInsets.top, this@MainActivity.root_layout.systemWindowInsets.bottom)
    }

    override fun finish() {
        super.finish()
        // Called after finish so that the closing transition has no animation.
        overridePendingTransition(0, 0)
    }

    override fun onBackPressed() {
        // Back follows the same rule as popEntry: pop when more than one entry exists, otherwise
        // dismiss.
        popEntry()
    }

    /**
     * Static helpers let the external action and factory classes reach private fields and
     * computations.
     */
    companion object {

        /**
         * In landscape the computed width is applied, and otherwise the height. Without a top
         * entry the computation is null and the method returns before requestLayout.
         */
        @JvmStatic
        fun updateTopAreaSize(activity: MainActivity) {
            if (isLandscape(activity.resources)) {
                val offset = activity.computeTopAreaWidth() ?: return
                activity.top_area.layoutParams.width = offset
            } else {
                val offset = activity.computeHeightOffset() ?: return
                activity.top_area.layoutParams.height = offset
            }

            activity.top_area.requestLayout()
        }

        @JvmStatic
        fun computeShadowWidth(activity: MainActivity): Float {
            val bottomInset = activity.computeBottomInset()
            return if (bottomInset == 0) 0f else dp(12)
        }

        fun addContentLayoutListener(activity: MainActivity) {
            val listener = ContentLayoutUpdater(activity)
            activity.content.addLayoutListener(listener)
        }

        @JvmStatic
        fun setDismissAnimatorValue(activity: MainActivity, value: Animator?) {
            activity.currentAnimator = value
        }

        @JvmStatic
        fun getBackStack(activity: MainActivity): FragmentNavigator {
            return activity.backStack
        }

        @JvmStatic
        fun getBackStackEntriesFor(activity: MainActivity): Array<NavEntry> {
            return activity.createInitialEntries()
        }

        @JvmStatic
        fun getContentLeftMargin(activity: MainActivity): Int {
            return activity.computeWidthOffset()
        }

        @JvmStatic
        fun getBackgroundDrawableFor(activity: MainActivity): BlueAreaBackground {
            return activity.topAreaBackground
        }

        @JvmStatic
        fun getBottomInset(activity: MainActivity): Int {
            return activity.computeBottomInset();
        }

        @JvmStatic
        fun getHeightOffset(activity: MainActivity): Int? {
            return activity.computeHeightOffset();
        }

        @JvmStatic
        fun getDismissAnimatorValue(activity: MainActivity): Animator? {
            return activity.currentAnimator;
        }

        @JvmStatic
        fun getTopAreaWidthValue(activity: MainActivity): Int? {
            return activity.computeTopAreaWidth();
        }
    }

    override fun onStart() {
        // The animating state is set before super.onStart and is false when there is no top entry.
        topAreaBackground.setAnimating(backStack.top?.isTopAreaAnimated(isLandscape(resources)) ?: false)
        super.onStart()

        SupercellId.reloadAssetsToMemoryCache()
    }

    override fun onStop() {
        super.onStop()
        topAreaBackground.setAnimating(false)
    }

    /**
     * Each listed trim level clears the in-memory asset cache, which onStart reloads.
     */
    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)

        when (level) {
            ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE, ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW, ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL, ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN, ComponentCallbacks2.TRIM_MEMORY_BACKGROUND, ComponentCallbacks2.TRIM_MEMORY_MODERATE, ComponentCallbacks2.TRIM_MEMORY_COMPLETE -> SupercellId.clearAssetsFromMemoryCache()
        }
    }

    override fun onDestroy() {
        // Unregisters before super so the listener is gone before the activity is torn down.
        SupercellId.removeMaintenanceModeListener(this)
        super.onDestroy()
    }

    /**
     * Zero on tablets, in split layouts or without a top entry. Otherwise the top entry derives it
     * from the root height and its top and bottom insets.
     */
    private fun computeBottomInset(): Int {
        if (isTablet(resources) || isSplitLayout(resources)) {
            return 0
        }
        val top = backStack.top ?: return 0
        val rootLayout = this@MainActivity.root_layout
        return top.computeBottomOffset(rootLayout.height, rootLayout.systemWindowInsets.top, rootLayout.systemWindowInsets.bottom)
    }

    private fun computeHeightOffset(): Int? {
        val top = backStack.top ?: return null
        val rootLayout = this@MainActivity.root_layout
        // Example: height 1920, bottom inset 300 and top system inset 72 pass 1620 and max(0, 72 -
        // 300) = 0 on to the top entry.
        return top.computeWidth(rootLayout.height - computeBottomInset(), Math.max(0, rootLayout.systemWindowInsets.top - computeBottomInset()), rootLayout.systemWindowInsets.bottom)
    }

    /**
     * Zero outside landscape or without a top entry; otherwise derived from the root width and the
     * left and right insets.
     */
    private fun computeWidthOffset(): Int {
        if (!isLandscape(resources)) {
            return 0
        }

        val top = backStack.top ?: return 0
        val rootLayout = this@MainActivity.root_layout
        return top.computeTopOffset(rootLayout.width, rootLayout.systemWindowInsets.left, rootLayout.systemWindowInsets.right)
    }

    /**
     * The width offset is removed from the width and from the left inset, and in RTL the insets
     * swap sides. Example: width 2000, offset 400, left inset 100 and right inset 50 give 1600,
     * left max(0, 100 - 400) = 0 and right 50 in LTR, or left 50 and right 0 in RTL. The landscape
     * padding offset is then added.
     */
    private fun computeTopAreaWidth(): Int? {
        val top = backStack.top ?: return null
        val offset = computeWidthOffset()
        val rootLayout = this@MainActivity.root_layout
        val leftInset = Math.max(0, rootLayout.systemWindowInsets.left - offset)
        val rightInset = rootLayout.systemWindowInsets.right

        val rtl = ViewCompat.getLayoutDirection(rootLayout) == ViewCompat.LAYOUT_DIRECTION_RTL
        val leftOffset = if (rtl) rightInset else leftInset
        val rightOffset = if (!rtl) rightInset else leftInset

        return getTopAreaPaddingOffset() + top.computeAreaSize(rootLayout.width - offset, leftOffset, rightOffset)
    }
}
