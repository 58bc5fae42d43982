/*
 * Shows a searchable, alphabetically grouped list of regions with dial codes and flags in a
 * dialog, and reports the tapped region's code to the listener found in onAttach. onCreateDialog
 * picks a plain dialog on tablets and an expanded bottom sheet elsewhere, and onActivityCreated
 * then sizes and places it using the width and height given to newInstance. Views are reached
 * through findCachedView, whose cache is cleared in onDestroyView, so lookups only work while the
 * view exists. Typing in the search field sets the adapter's query and rebinds every row, and
 * closing goes through animateOut, which fades the dimmer and dismisses when the fade ends.
 */
package app.error

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.support.design.widget.BottomSheetBehavior
import android.support.design.widget.BottomSheetDialog
import android.support.design.widget.CoordinatorLayout
import android.support.v7.app.AppCompatDialogFragment
import android.support.v7.content.res.AppCompatResources
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.ActivityHelper
import app.animation.Interpolators
import app.error.resources.DrawableSource
import app.sound.SoundEffect
import app.ui.view.IndexedAdapter
import app.util.FlagDrawables
import app.util.Region
import app.util.ViewUtils
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.view.FastScroll
import com.sellerex.id.view.TouchInterceptingFrameLayout
import kotlin.math.roundToInt

class RegionListDialogFragment : AppCompatDialogFragment() {

    companion object {
        /**
         * currentRegion may be null, which only means no pinned group is shown; selectedRegion is
         * the code whose row shows the check image. Width and height are read back in
         * onActivityCreated.
         */
        @JvmStatic
        fun newInstance(currentRegion: String?, selectedRegion: String, dialogWidth: Int, dialogHeight: Int) : RegionListDialogFragment {
            val fragment = RegionListDialogFragment()

            val args = Bundle()
            args.putString(Arguments.CURRENT_REGION, currentRegion)
            args.putString(Arguments.SELECTED_REGION, selectedRegion)
            args.putInt(Arguments.WIDTH, dialogWidth)
            args.putInt(Arguments.HEIGHT, dialogHeight)

            fragment.arguments = args

            return fragment
        }
    }

    /**
     * Bundle keys shared by newInstance and the reads in onActivityCreated and onViewCreated;
     * changing one side alone yields null or 0 on the other.
     */
    private object Arguments {
        const val CURRENT_REGION = "currentRegion"
        const val SELECTED_REGION = "selectedRegion"
        const val WIDTH = "width"
        const val HEIGHT = "height"
    }

    interface RegionSelectionListener {
        fun onRegionSelected(regionCode: String)
    }

    /**
     * Set in onAttach and cleared in onDetach, so a row tap after detach reports nothing.
     */
    var listener: RegionSelectionListener? = null
        private set

    /**
     * setStyle runs before the dialog is built so that theme returns the chosen style. On tablets
     * the back key runs animateOut instead of dismissing at once, so the dimmer fades first.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        if (ActivityHelper.isTablet(resources)) {
            setStyle(STYLE_NO_TITLE, R.style.SupercellIdTheme)

            return object : Dialog(context!!, theme) {
                override fun onBackPressed() {
                    animateOut()
                }
            }
        } else {
            setStyle(STYLE_NO_TITLE, R.style.SupercellIdBottomSheetDialogTheme)

            val dialog = BottomSheetDialog(context!!, theme)
            // The bottom sheet otherwise opens in its default state; the show listener forces it
            // to expanded once the sheet view exists.
            dialog.setOnShowListener(BottomSheetShowListener(dialog))

            return dialog
        }
    }

    private class BottomSheetShowListener(val dialog: BottomSheetDialog) : DialogInterface.OnShowListener {
        override fun onShow(dialogInterface: DialogInterface?) {
            // If the design library's sheet container is not found, the sheet state is left
            // unchanged.
            val bottomSheet = dialog.findViewById<FrameLayout>(android.support.design.R.id.design_bottom_sheet) ?: return
            BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    /**
     * Only valid while the view exists: findCachedView returns null otherwise, and the cast to
     * RecyclerView then throws. Yields null if the list holds some other adapter type.
     */
    val regionAdapter: RegionListAdapter?
        get() = (findCachedView(R.id.list) as RecyclerView).adapter as? RegionListAdapter

    /**
     * Creates the cache lazily and looks up each id in the root view. A null result is stored too,
     * but get returns null for it, so the lookup repeats next time; with no root view it returns
     * null and stores nothing.
     */
    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache?.get(id)
        if (view == null) {
            val root = this.view ?: return null
            view = root.findViewById(id)
            viewCache?.put(id, view)
        }
        return view
    }

    /**
     * Holds views by id for the current view hierarchy only; onDestroyView clears it so views from
     * an old hierarchy are not returned.
     */
    private var viewCache: HashMap<Int, View?>? = null

    @SuppressLint("RtlHardcoded")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Bottom sheet: the root view takes the passed height, and the library's container and
        // coordinator stop applying system window insets, so the sheet is not padded for the
        // status bar.
        if (dialog is BottomSheetDialog) {
            arguments?.let { args ->
                val height = args.getInt(Arguments.HEIGHT)
                view?.layoutParams?.height = height
            }

            dialog.findViewById<FrameLayout>(android.support.design.R.id.container)?.fitsSystemWindows = false

            dialog.findViewById<CoordinatorLayout>(android.support.design.R.id.coordinator)?.fitsSystemWindows = false

            // In landscape this step is skipped and the sheet keeps the library's default width
            // and gravity.
            if (ActivityHelper.isPortrait(resources)) {
                // anchor the sheet to the top right corner
                dialog.findViewById<FrameLayout>(android.support.design.R.id.design_bottom_sheet)?.let { bottomSheet ->
                    arguments?.let { args ->
                        val width = args.getInt(Arguments.WIDTH)
                        bottomSheet.layoutParams?.width = width
                    }

                    (bottomSheet.layoutParams as? CoordinatorLayout.LayoutParams)?.gravity = Gravity.TOP or Gravity.RIGHT
                }
            }
        } else {
            // Tablet: the content panel is as wide as requested but no wider than
            // region_code_dialog_max_width; e.g. a 900 px request with a 600 px maximum gives 600
            // px.
            arguments?.let { args ->
                val dialogWidth = args.getInt(Arguments.WIDTH)
                val maxWidth = resources.getDimensionPixelSize(R.dimen.region_code_dialog_max_width)

                (findCachedView(R.id.container) as LinearLayout?)?.layoutParams?.width = Math.min(dialogWidth, maxWidth)
            }

            // Both entrance animations wait until layout, because SlideInAction reads the
            // container's measured width.
            findCachedView(R.id.dimmer)?.let { dimmer ->
                ViewUtils.whenLaidOut(dimmer, FadeInAlphaAnimation(dimmer))
            }

            (findCachedView(R.id.container) as LinearLayout?)?.let { container ->
                ViewUtils.whenLaidOut(container, SlideInAction(container))
            }
        }

        // On Lollipop and later translucent status is cleared. If the host activity is fullscreen
        // the dialog goes fullscreen as well, and touches outside its window pass to the windows
        // behind it.
        val window = dialog.window
        if (window != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            }

            activity?.let { hostActivity ->
                if (ActivityHelper.isFullscreen(hostActivity)) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
                }
            }
        }
    }

    /**
     * Fades the dimmer out over 150 ms and dismisses only when the fade ends; with no dimmer it
     * dismisses at once. The container slide-out runs alongside and is not awaited. Both paths
     * call the DialogFragment dismiss directly.
     */
    fun animateOut() {
        findCachedView(R.id.dimmer)?.let { dimmer ->
            val animator = dimmer.animate()
            animator.duration = 150L
            animator.interpolator = Interpolators.EXIT
            animator.alpha(0f)
            animator.setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // super@RegionListDialogFragment reaches the fragment's inherited dismiss from
                    // inside the anonymous listener.
                    super@RegionListDialogFragment.dismiss()
                }
            })
            animator.start()
        } ?: { super.dismiss() }()

        (findCachedView(R.id.container) as LinearLayout?)?.let { container ->
            ViewUtils.whenLaidOut(container, SlideOutAction(container))
        }
    }

    /** Closes at once, without the exit animation. */
    fun dismissSuper() {
        super.dismiss()
    }

    /**
     * Does nothing without a view. The root view's window token is used, so the keyboard is hidden
     * whichever child has focus.
     */
    fun hideKeyboard() {
        val view = view ?: return
        view.context?.let { context ->
            (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /**
     * Cancel paths, such as back or a tap outside on the bottom sheet, play the close sound here.
     * The tablet dialog's back key goes to animateOut instead and plays none.
     */
    override fun onCancel(dialog: DialogInterface?) {
        SupercellId.sharedServices.soundPlayer.play(SoundEffect.POPUP_CLOSE)
        super.onCancel(dialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_region_list_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        findCachedView(R.id.dimmer)?.setOnClickListener(PopupCloseClickListener(this))
        // The system click sound is off because PopupCloseClickListener plays the close sound
        // itself.
        findCachedView(R.id.dimmer)?.isSoundEffectsEnabled = false

        (findCachedView(R.id.touchInterceptor) as TouchInterceptingFrameLayout).setTouchInterceptor { _, _ ->
            hideKeyboard()
            false
        }

        val currentRegion = arguments?.getString(Arguments.CURRENT_REGION)
        // With no selected region in the arguments, the default region's code is marked.
        val selectedRegion = arguments?.getString(Arguments.SELECTED_REGION) ?: Region.getDefault().code
        val adapter = RegionListAdapter(currentRegion, selectedRegion)

        (findCachedView(R.id.list) as RecyclerView).layoutManager = LinearLayoutManager(context)
        (findCachedView(R.id.list) as RecyclerView).adapter = adapter

        (findCachedView(R.id.fastscroll) as FastScroll).setRecyclerView(findCachedView(R.id.list) as RecyclerView)

        val stickyHeader = findCachedView(R.id.region_header_title_sticky) as TextView
        // Position of the header whose title is shown, so the sticky text is only rewritten when
        // the section changes.
        var lastHeaderPosition = -1

        (findCachedView(R.id.list) as RecyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
                val position = layoutManager.findFirstVisibleItemPosition()
                if (position == RecyclerView.NO_POSITION) {
                    return
                }

                // the sticky header shows the title of the section the first visible item belongs to
                val headerPosition = (position downTo 0).firstOrNull { pos ->
                    adapter.getItemViewType(pos) == 0
                } ?: return

                // E.g. with headers at 0 and 5, scrolling the first visible item from 3 to 7 moves
                // headerPosition from 0 to 5 and sets the title once. While searching there are no
                // type 0 items, so the scan above finds none and the title stays as it was.
                if (headerPosition != lastHeaderPosition) {
                    lastHeaderPosition = headerPosition
                    stickyHeader.text = (adapter.getItem(headerPosition) as? RegionListItem.RegionHeaderItem)?.title
                }
            }
        })

        val drawable = AppCompatResources.getDrawable(view.context, R.drawable.magnifying_glass)
        drawable?.run {
            // Compound drawables are drawn at their bounds, so the icon is set to a 16 dp square
            // rounded to whole pixels.
            setBounds(Rect(0, 0, ActivityHelper.dpToPx(16).roundToInt(), ActivityHelper.dpToPx(16).roundToInt()))
        }

        // The relative form puts the icon on the start side, which is the right side in
        // right-to-left layouts; the older call always puts it on the left.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // relative compound drawables need API 17
            (findCachedView(R.id.searchField) as EditText).setCompoundDrawablesRelative(drawable, null, null, null)
        } else {
            (findCachedView(R.id.searchField) as EditText).setCompoundDrawables(drawable, null, null, null)
        }

        (findCachedView(R.id.searchField) as EditText).addTextChangedListener(FilterTextWatcher(this))

        (findCachedView(R.id.searchField) as EditText).onFocusChangeListener = SearchFocusListener(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing after the view is gone makes a recreated view get fresh lookups.
        viewCache?.clear()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val parent = parentFragment
        // A parent fragment takes priority over the activity context; whichever is used must
        // implement RegionSelectionListener, or the cast throws.
        listener = if (parent != null) parent as RegionSelectionListener else context as RegionSelectionListener
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    private class FilterTextWatcher(val callback: RegionListDialogFragment) : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        /**
         * Each change replaces the whole query and rebinds all rows, since filteredItems is
         * rebuilt from it on every read. Null text becomes the empty query, which shows every
         * group.
         */
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            val query = s?.toString()

            callback.regionAdapter?.run {
                this.query = query ?: ""
                notifyDataSetChanged()
            }
        }
    }

    private class SearchFocusListener(val callback: RegionListDialogFragment) : View.OnFocusChangeListener {
        override fun onFocusChange(v: View?, hasFocus: Boolean) {
            if (!hasFocus) {
                callback.hideKeyboard()
            }
        }
    }

    private class PopupCloseClickListener(val callback : RegionListDialogFragment) : View.OnClickListener {

        /**
         * Tapping the dimmer dismisses rather than cancels, so onCancel does not run and the close
         * sound is played here instead.
         */
        override fun onClick(v: View?) {
            callback.hideKeyboard()
            callback.animateOut()

            SupercellId.sharedServices.soundPlayer.play(SoundEffect.POPUP_CLOSE)
        }
    }

    /**
     * Passed to ViewUtils.whenLaidOut as a no-argument function; starts the view transparent and
     * animates it to opaque with the default animator settings.
     */
    private class FadeInAlphaAnimation(val view: View) : Function0<Unit> {
        override fun invoke() {
            view.alpha = 0f
            view.animate().alpha(1f).start()
        }
    }

    /**
     * Reads the width when invoked, which is why it runs after layout; before layout the width is
     * 0 and there would be no slide.
     */
    private class SlideInAction(val view: View) : Function0<Unit> {
        override fun invoke() {
            // start shifted by its own width and slide into place
            view.translationX = view.width.toFloat()
            view.animate().translationX(0f).start()
        }
    }

    /**
     * Moves the view right by its own width from wherever it currently is, without resetting
     * translationX first.
     */
    private class SlideOutAction(val view: View) : Function0<Unit> {
        override fun invoke() {
            view.animate().translationX(view.width.toFloat()).start()
        }
    }

    /**
     * Called by the asset loader when the flag image is ready, which may be after the holder has
     * been recycled for another row. A null drawable is ignored.
     */
    private class FlagImageLoadedCallback(private val adapter: RegionListAdapter, private val holder: RegionItemViewHolder, private val region: RegionListItem.RegionItem) : Function2<Drawable?, DrawableSource, Unit> {
        override fun invoke(drawable: Drawable?, source: DrawableSource) {
            if (drawable == null) {
                return
            }

            val adapterPosition = holder.adapterPosition
            // adapterPosition is NO_POSITION once the holder is detached, and the count check
            // covers a list that shrank, e.g. after a search, since the load started.
            if (adapterPosition == RecyclerView.NO_POSITION || adapterPosition >= adapter.itemCount) {
                return
            }

            // the holder may have been rebound to another region while the image was loading
            val currentRegion = adapter.getItem(adapterPosition) as? RegionListItem.RegionItem

            // Only region codes are compared, so a holder rebound to the same region still gets
            // the flag.
            if (currentRegion?.region?.code == region.region.code) {
                holder.flag.setImageDrawable(FlagDrawables.createFlagDrawable(region.region.code, drawable, holder.itemView.resources))
            }
        }
    }

    /**
     * The pinned classes extend the plain ones, so an is-check on RegionHeaderItem or RegionItem
     * also matches the pinned form.
     */
    sealed class RegionListItem {
        open class RegionHeaderItem(val title: String) : RegionListItem()
        class PinnedRegionHeaderItem(title: String) : RegionHeaderItem(title)
        open class RegionItem(val region: Region) : RegionListItem()
        class PinnedRegionItem(region: Region) : RegionItem(region)
    }

    /**
     * Inner so that rows can reach the fragment's listener and animateOut. View type 0 is a header
     * row and 1 is a region row.
     */
    inner class RegionListAdapter(currentRegion: String?, private val selectedRegion: String) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), IndexedAdapter {

        /** The dialog this adapter lists regions for. */
        val host: RegionListDialogFragment
            get() = this@RegionListDialogFragment

        /**
         * Loaded once per adapter, on first use.
         */
        val supportedRegions : List<Region> by lazy {
            Region.getRegions()
        }

        private val regions : List<Pair<RegionListItem, List<RegionListItem>>> by lazy {
            // Sorts by name, then groups by the uppercased first character; groupBy keeps
            // first-seen order, so groups stay alphabetical. E.g. Albania, Austria and Belgium
            // give A [Albania, Austria] and B [Belgium].
            val groups = supportedRegions.sortedBy { it.name }
                    .groupBy { it.name.take(1).uppercase() }
                    .map { (title, regionsInGroup) ->
                        Pair<RegionListItem, List<RegionListItem>>(
                                RegionListItem.RegionHeaderItem(title),
                                regionsInGroup.map { RegionListItem.RegionItem(it) })
                    }

            // the current region is pinned above the alphabetical groups
            val current = supportedRegions.firstOrNull { it.code == currentRegion }
            // With no region matching currentRegion the pinned group is left out. When it is
            // present, the current region also stays in its alphabetical group, so it is listed
            // twice.
            if (current == null) {
                groups
            } else {
                listOf(Pair<RegionListItem, List<RegionListItem>>(
                        RegionListItem.PinnedRegionHeaderItem(current.name),
                        listOf(RegionListItem.PinnedRegionItem(current)))) + groups
            }
        }

        /**
         * Set by FilterTextWatcher; a region matches when its name contains the query, ignoring
         * case.
         */
        var query = ""

        fun isRegionItem(position: Int) = !when (filteredItems[position]) {
            is RegionListItem.PinnedRegionHeaderItem -> false
            is RegionListItem.PinnedRegionItem -> true
            is RegionListItem.RegionHeaderItem -> false
            is RegionListItem.RegionItem -> true
        }

        /**
         * Both header classes map to 0 and both region classes to 1. onCreateViewHolder,
         * onBindViewHolder and the sticky-header scan all rely on these numbers.
         */
        override fun getItemViewType(position: Int) = when (filteredItems[position]) {
            is RegionListItem.PinnedRegionHeaderItem -> 0
            is RegionListItem.PinnedRegionItem -> 1
            is RegionListItem.RegionHeaderItem -> 0
            is RegionListItem.RegionItem -> 1
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (holder.itemViewType) {
                0 -> {
                    val item = filteredItems[position] as RegionListItem.RegionHeaderItem
                    val header = holder as RegionHeaderViewHolder
                    header.title.text = item.title
                }
                1 -> {
                    val item = filteredItems[position] as RegionListItem.RegionItem
                    val regionItem = holder as RegionItemViewHolder
                    regionItem.name.text = item.region.name
                    // The Unicode left-to-right embedding and pop-directional-formatting marks
                    // keep the bracket, plus sign and digits in order inside right-to-left text;
                    // e.g. dial code 44 shows as (+44).
                    regionItem.countryCode.text = "\u202A(+${item.region.dialCode})\u202C"
                    regionItem.selected.visibility = if (item.region.code == selectedRegion) View.VISIBLE else View.GONE

                    // A load starts on every bind, including rebinds of recycled holders. The
                    // previous flag image stays until the callback confirms this holder still
                    // shows this region.
                    SupercellId.sharedServices.assetLoader.load("regionFlags.png", FlagImageLoadedCallback(this, regionItem, item))
                }
            }
        }

        /**
         * Built fresh on each read, so item count, view types and binding all follow the current
         * query. With an empty query it is every header followed by its regions, pinned group
         * first. E.g. query "bel" on groups A [Albania] and B [Belgium, Belize] gives [Belgium,
         * Belize].
         */
        val filteredItems : List<RegionListItem>
            get() = mutableListOf<RegionListItem>().apply {
                if (query.isEmpty()) {
                    regions.forEach { addAll(listOf(it.first) + it.second) }
                } else {
                    // headers are left out while searching, the pinned group entirely
                    regions
                            .forEach { groupPair ->
                                val pinnedHeader = groupPair.first is RegionListItem.PinnedRegionHeaderItem
                                // The cast holds because group members are always region items;
                                // headers only appear as group keys.
                                val filteredItems = if (pinnedHeader) emptyList<RegionListItem>() else groupPair.second.filter { (it as RegionListItem.RegionItem).region.name.contains(query, true) }
                                val items = if (filteredItems.isEmpty()) emptyList<RegionListItem>() else filteredItems
                                addAll(items)
                            }
                }
            }

        /**
         * Reads the same rebuilt list, so a position only has meaning for the current query.
         */
        fun getItem(position: Int): RegionListItem {
            return filteredItems.get(position)
        }

        override fun getItemCount() = filteredItems.size

        /**
         * viewType comes from getItemViewType; any other value throws.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                1 -> {
                    val inflater = LayoutInflater.from(parent.context)

                    RegionItemViewHolder(inflater, parent)
                }
                0 -> {
                    val inflater = LayoutInflater.from(parent.context)

                    RegionHeaderViewHolder(inflater, parent)
                }
                else -> throw IllegalArgumentException("Unknown view type $viewType")
            }
        }

    }

    /**
     * findViewById with !! throws when the holder is created if the header layout has no
     * region_header_title view.
     */
    class RegionHeaderViewHolder(inflater: LayoutInflater, parent: ViewGroup) : RecyclerView.ViewHolder(inflater.inflate(R.layout.fragment_region_list_dialog_header, parent, false)) {
        val title = itemView.findViewById<TextView>(R.id.region_header_title)!!
    }

    /**
     * Inner, unlike the header holder, because its click handler uses the fragment's adapter,
     * listener and animateOut.
     */
    inner class RegionItemViewHolder(inflater: LayoutInflater, parent: ViewGroup) : RecyclerView.ViewHolder(inflater.inflate(R.layout.fragment_region_list_dialog_item, parent, false)) {
        val name = itemView.findViewById<TextView>(R.id.region_name)!!
        val countryCode = itemView.findViewById<TextView>(R.id.region_country_code)!!
        val selected = itemView.findViewById<ImageView>(R.id.region_selected)!!
        val flag = itemView.findViewById<ImageView>(R.id.region_flag)!!

        /** The dialog this row belongs to. */
        val host: RegionListDialogFragment
            get() = this@RegionListDialogFragment

        init {
            itemView.setOnClickListener {
                // report the tapped region to the listener and close the dialog
                val position = adapterPosition
                // The position is read at tap time because the holder may have moved. Header rows
                // are ignored, and pinned rows count as regions because PinnedRegionItem extends
                // RegionItem.
                if (position != RecyclerView.NO_POSITION) {
                    val item = regionAdapter?.getItem(position)
                    if (item is RegionListItem.RegionItem) {
                        listener?.onRegionSelected(item.region.code)
                        animateOut()
                    }
                }
            }
            // Row taps make no system click sound.
            itemView.isSoundEffectsEnabled = false
        }
    }

}
