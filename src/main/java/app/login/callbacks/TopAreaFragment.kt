/*
 * Draws the profile's top area: the account's email or formatted phone number, a tab bar that
 * mirrors the profile pager, the blue background, and margin tweaks for right-to-left layouts.
 * selectedTab is restored in onCreate, drives the initial tab highlight, is saved in
 * onSaveInstanceState, and is read and cleared by ProfileFragment. attachPager connects the tab
 * bar to a pager, or to none with null. animateEnter plays the chosen entry animation; for ENTRY
 * it also starts the checkmark drawables and a delayed fade-up of the two labels.
 */
package app.login.callbacks

import android.os.Build
import android.os.Bundle
import android.support.graphics.drawable.AnimatedVectorDrawableCompat
import android.support.v4.view.ViewCompat
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.activityOf
import app.animate
import app.animation.Interpolators
import app.attachTabs
import app.childViews
import app.dpToPx
import app.error.DelayedFadeInAnimation
import app.error.SlideInPeekAnimation
import app.error.SlideInWithDimmerAnimation
import app.error.TransitionFragment
import app.error.TransitionFragment.EnterAnimation
import app.isRtl
import app.marginParams
import app.layout.sizing.BlueAreaBackground
import app.selectTab
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.sellerex.id.R
import com.sellerex.id.SupercellId

internal class TopAreaFragment : TransitionFragment() {
    /**
     * Null means no pending tab; onViewCreated then highlights tab 0.
     */
    internal var selectedTab: Int? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_profile_top_area, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The email is preferred. Otherwise the phone is parsed with the unknown region "ZZ",
        // which libphonenumber accepts only for numbers written with a leading plus, and then
        // shown in international format. With no account, the text is set to null.
        this.view?.findViewById<TextView>(R.id.emailTextView)?.let { emailTextView ->
            emailTextView.text = SupercellId.sharedServices.account?.let { account ->
                account.email ?: account.phone?.let { phone ->
                    try {
                        val proto = PhoneNumberUtil.getInstance().parse(phone, "ZZ")
                        // left-to-right embedding around the formatted number
                        "\u202a" + PhoneNumberUtil.getInstance().format(proto, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL) + "\u202c"
                    } catch (e: NumberParseException) {
                        // An unparseable phone number is shown as stored.
                        phone
                    }
                }
            }
        }

        // The tab bar starts without a pager until ProfileFragment calls attachPager with its own.
        attachPager(null)
        val selectedTab = selectedTab ?: 0

        this.view?.findViewById<LinearLayout>(R.id.topAreaTabBarView)?.let { tabBarView ->
            selectTab(context, tabBarView.childViews, selectedTab)
        }

        this.view?.findViewById<FrameLayout>(R.id.blueArea)?.let { blueArea ->
            activityOf()?.let { activity ->
                ViewCompat.setBackground(blueArea, BlueAreaBackground(activity))
            }
            // Below API 18, the blue area is drawn in a software layer, so its background is
            // rendered without hardware acceleration.
            if (Build.VERSION.SDK_INT < 18) {
                blueArea.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            }
        }

        val resources = resources
        // Only right-to-left resources trigger these adjustments; left-to-right layouts stay as
        // inflated.
        if (resources.isRtl) {
            // Versions up to API 15 lack layout-direction support, so here the margins are set by
            // hand. A negative right margin paired with the same extra right padding widens each
            // view past its edge while keeping its content in place; for example, an offset of 12
            // px gives a margin of −12 and 12 px more padding.
            if (Build.VERSION.SDK_INT <= 15) {
                // Extend the root, content and tab bar views past their right edge by the shadow width
                // using negative right margins and matching padding.
                val profileEdgeInsetsOffset = resources.getDimensionPixelSize(R.dimen.top_area_shadow_width)
                view.findViewById<FrameLayout>(R.id.root)?.marginParams?.let { margins ->
                    margins.rightMargin = -profileEdgeInsetsOffset
                }
                // Padding is added to the current value, which is safe only because onViewCreated
                // runs once per inflated view.
                view.findViewById<FrameLayout>(R.id.root)?.apply {
                    setPadding(paddingLeft, paddingTop, paddingRight + profileEdgeInsetsOffset, paddingBottom)
                }
                view.findViewById<LinearLayout>(R.id.content)?.marginParams?.let { margins ->
                    margins.rightMargin = -profileEdgeInsetsOffset
                }
                view.findViewById<LinearLayout>(R.id.content)?.apply {
                    setPadding(paddingLeft, paddingTop, paddingRight + profileEdgeInsetsOffset, paddingBottom)
                }
                view.findViewById<LinearLayout>(R.id.topAreaTabBarView)?.marginParams?.let { margins ->
                    margins.rightMargin = -profileEdgeInsetsOffset
                }

                // Shift the tab buttons by the tab inset and the same offset
                val tabBarInset = view.resources.getDimensionPixelSize(R.dimen.tab_button_inset_end)
                // Each tab's right margin combines both values; a tab inset of 8 px and an offset
                // of 12 px give +4.
                view.findViewById<LinearLayout>(R.id.topAreaTabBarView)?.let { tabBarView ->
                    tabBarView.childViews.forEach { it.marginParams?.let { margins -> margins.rightMargin = -tabBarInset + profileEdgeInsetsOffset } }
                }
            } else {
                val tabBarInset = view.resources.getDimensionPixelSize(R.dimen.tab_button_inset_end)

                view.findViewById<LinearLayout>(R.id.topAreaTabBarView)?.let { tabBarView ->
                    tabBarView.childViews.forEach {
                        it.marginParams?.let { margins ->
                            if (ViewCompat.getLayoutDirection(view) == ViewCompat.LAYOUT_DIRECTION_RTL) {
                                margins.leftMargin = -tabBarInset
                            } else {
                                margins.rightMargin = -tabBarInset
                            }

                            // marginEnd exists only from API 17, and it is set there so that
                            // relative margin resolution agrees with the absolute margin.
                            if (Build.VERSION.SDK_INT >= 17) {
                                margins.marginEnd = -tabBarInset
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The key is written only when a tab is pending, so onCreate's containsKey check can tell
        // "none" apart from tab 0.
        this.selectedTab?.let { selectedTab -> outState.putInt("selectedTab", selectedTab) }
        super.onSaveInstanceState(outState)
    }

    override fun animateEnter(view: View, animation: EnterAnimation, fromPeek: Boolean) {
        when (animation) {
            EnterAnimation.SLIDE_IN -> {
                // SLIDE_IN uses the dimmer variant when coming from a peek, and the peek slide
                // otherwise.
                if (fromPeek) {
                    view.animate(SlideInWithDimmerAnimation(view, this))
                } else {
                    view.animate(SlideInPeekAnimation(view))
                }
            }
            EnterAnimation.FADE_IN -> view.animate(DelayedFadeInAnimation(view))
            // NONE and ENTRY both show the view at once; ENTRY then adds the animations below.
            EnterAnimation.NONE, EnterAnimation.ENTRY -> view.alpha = 1f
        }

        if (animation == EnterAnimation.ENTRY) {
            // run checkmark animations
            context?.let { context ->
                this.view?.findViewById<View>(R.id.checkmarkstrip)?.let { checkMarkStrip ->
                    val checkmarkstripCenterCircle = AnimatedVectorDrawableCompat.create(context, R.drawable.checkmarkstrip_circle_animate)
                    // The create method can return null, in which case that piece is skipped. Each
                    // drawable is started even if its ImageView is not found.
                    checkmarkstripCenterCircle?.let { drawable ->
                        checkMarkStrip.findViewById<ImageView>(R.id.checkmarkstripCenterCircle)?.setImageDrawable(drawable)
                        drawable.start()
                    }

                    val checkmarkstripLeft = AnimatedVectorDrawableCompat.create(context, R.drawable.checkmarkstrip_left_line_animate)
                    checkmarkstripLeft?.let { drawable ->
                        checkMarkStrip.findViewById<ImageView>(R.id.checkmarkstripLeft)?.setImageDrawable(drawable)
                        drawable.start()
                    }

                    val checkmarkstripRight = AnimatedVectorDrawableCompat.create(context, R.drawable.checkmarkstrip_right_line_animate)
                    checkmarkstripRight?.let { drawable ->
                        checkMarkStrip.findViewById<ImageView>(R.id.checkmarkstripRight)?.setImageDrawable(drawable)
                        drawable.start()
                    }

                    val checkmarkstripCheckmark = AnimatedVectorDrawableCompat.create(context, R.drawable.checkmarkstrip_checkmark_animate)
                    checkmarkstripCheckmark?.let { drawable ->
                        checkMarkStrip.findViewById<ImageView>(R.id.checkmarkstripCheckmark)?.setImageDrawable(drawable)
                        drawable.start()
                    }
                }
            }

            // animate loggedInLabel & emailTextView
            this.view?.findViewById<TextView>(R.id.loggedInLabel)?.let { loggedInLabel ->
                loggedInLabel.translationY = 8.dpToPx()
                // The label starts 8 dp low and invisible, then rises to half opacity from 1400 to
                // 2500 ms. The email below follows from 1600 to 2600 ms.
                loggedInLabel.alpha = 0f
                loggedInLabel.animate().apply {
                    translationY(0.dpToPx())
                    alpha(0.5f)
                    setStartDelay(1400L)
                    setDuration(1100L)
                    setInterpolator(Interpolators.STANDARD)
                    start()
                }
            }

            this.view?.findViewById<TextView>(R.id.emailTextView)?.let { emailTextView ->
                emailTextView.translationY = 8.dpToPx()
                emailTextView.alpha = 0f
                emailTextView.animate().apply {
                    translationY(0.dpToPx())
                    alpha(1f)
                    setStartDelay(1600L)
                    setDuration(1000L)
                    setInterpolator(Interpolators.STANDARD)
                    start()
                }
            }
        }
    }

    /**
     * Restoring here, before onCreateView, lets onViewCreated and ProfileFragment see the saved
     * tab.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        savedInstanceState?.takeIf { it.containsKey("selectedTab") }?.let { savedInstanceState ->
            selectedTab = savedInstanceState.getInt("selectedTab")
        }
    }

    /**
     * If the view is gone, this does nothing. Otherwise the same pager, possibly null, goes to
     * both attachTabs and the TabClickHandler.
     */
    internal fun attachPager(pager: ViewPager?) {
        view?.findViewById<LinearLayout>(R.id.topAreaTabBarView)?.let { tabBarView ->
            val tabViews = tabBarView.childViews
            attachTabs(context, tabViews, pager, TabClickHandler(tabViews, this, pager))
        }
    }
}
