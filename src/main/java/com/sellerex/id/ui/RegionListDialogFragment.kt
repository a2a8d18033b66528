/*
 * Shows a searchable, sectioned list of regions in a dialog and reports the picked region code to
 * a listener. On tablets it is a plain themed dialog with its own dimmer and slide animations;
 * elsewhere it is a bottom sheet opened fully expanded and sized from the width and height
 * arguments. The adapter flattens lazily built groups (an optional recent region, then one group
 * per section title) into headers and rows, and recomputes that flat list from the current search
 * text on each access. Scrolling feeds the first visible row's section title into a sticky header,
 * while typing resets that header and rebuilds the list. Child views are fetched through a
 * per-view cache that is cleared when the view is destroyed.
 */
package com.sellerex.id.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.analytics.events.AnalyticsButton
import com.sellerex.id.animation.Interpolators
import com.sellerex.id.drawable.IconDrawable
import com.sellerex.id.drawable.addShadow
import com.sellerex.id.util.ImageLoader
import com.sellerex.id.util.Region
import com.sellerex.id.util.afterLayout
import com.sellerex.id.util.appendSpanned
import com.sellerex.id.util.closePath
import com.sellerex.id.util.density
import com.sellerex.id.util.lineToPoint
import com.sellerex.id.util.moveToPoint
import com.sellerex.id.view.FastScroll
import com.sellerex.id.view.ItemTitleProvider
import com.sellerex.id.view.TouchInterceptingFrameLayout
import java.util.ArrayList
import java.util.HashMap
import kotlin.math.roundToInt

/**
 * The host must implement RegionSelectedListener, either as the parent fragment or as the
 * attaching context, because onAttach casts to it without a check.
 */
internal class RegionListDialogFragment : AppCompatDialogFragment() {

    companion object {
        /**
         * The four values travel in the argument bundle under the keys "currentRegion",
         * "selectedRegion", "width" and "height", so they survive fragment recreation.
         * currentRegion may be null, which means no recent section is shown.
         */
        fun newInstance(currentRegion: String?, selectedRegion: String, width: Int, height: Int): RegionListDialogFragment {
            return RegionListDialogFragment().apply {
                arguments = Bundle().apply {
                    putString("currentRegion", currentRegion)
                    putString("selectedRegion", selectedRegion)
                    putInt("width", width)
                    putInt("height", height)
                }
            }
        }
    }

    interface RegionSelectedListener {
        fun onRegionSelected(regionCode: String)
    }

    /**
     * RecentRegionItem and RecentHeaderItem subclass RegionItem and RegionHeaderItem, so an `is
     * RegionItem` or `is RegionHeaderItem` check also matches the recent variants. Any `when` that
     * must treat recent items differently has to test the recent type first.
     */
    sealed class RegionListItem {
        class RecentRegionItem(region: Region) : RegionItem(region)
        class RecentHeaderItem(title: String) : RegionHeaderItem(title)
        open class RegionItem(val region: Region) : RegionListItem()
        open class RegionHeaderItem(val title: String) : RegionListItem()
    }

    /**
     * Declared inner so the click handler can reach the fragment's listener and adapter.
     */
    inner class RegionItemViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
            RecyclerView.ViewHolder(inflater.inflate(R.layout.fragment_region_list_dialog_item, parent, false)) {
        val flag: ImageView = itemView.findViewById(R.id.region_flag)
        val nameAndCountryCode: TextView = itemView.findViewById(R.id.region_name_and_country_code)
        val selected: ImageView = itemView.findViewById(R.id.region_selected)

        init {
            itemView.setOnClickListener {
                // adapterPosition is NO_POSITION while a data change has not yet been laid out, so
                // a click in that window is ignored instead of indexing a stale list.
                val position = adapterPosition
                val adapter = getAdapter()
                if (RecyclerView.NO_POSITION != position && adapter != null) {
                    val item = adapter.getItem(position)
                    // Recent rows pass this check too, since RecentRegionItem is a RegionItem.
                    // Header rows never report a selection.
                    if (item is RegionListItem.RegionItem) {
                        listener?.onRegionSelected(item.region.code)
                    }
                }
            }

            itemView.isSoundEffectsEnabled = false
        }
    }

    class HeaderViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
            RecyclerView.ViewHolder(inflater.inflate(R.layout.fragment_region_list_dialog_header, parent, false)) {
        val title: TextView = itemView.findViewById(R.id.region_header_title)
    }

    /**
     * View type 0 is a header and view type 1 is a region row. getItemViewType,
     * onCreateViewHolder, onBindViewHolder and isHeader must keep this numbering in step.
     */
    inner class RegionListAdapter(currentRegion: String?, private val selectedRegion: String) :
            RecyclerView.Adapter<RecyclerView.ViewHolder>(), ItemTitleProvider {

        private val allRegions: List<Region> by lazy { Region.regions }

        /**
         * Built once on first access, and getString needs the fragment to be attached at that
         * time. If the recent region is found, the first group is a "recent" header with that
         * single region, and the section groups follow it.
         */
        private val regionGroups: List<Pair<RegionListItem.RegionHeaderItem, List<RegionListItem.RegionItem>>> by lazy {
            val groups = ArrayList<Pair<RegionListItem.RegionHeaderItem, List<RegionListItem.RegionItem>>>()

            // A currentRegion code that matches no entry in Region.regions adds no recent group.
            currentRegion?.let { code -> allRegions.firstOrNull { it.code == code } }?.let { region ->
                groups.add(Pair(RegionListItem.RecentHeaderItem(getString(R.string.recent)),
                        listOf(RegionListItem.RecentRegionItem(region))))
            }

            // groupBy keeps the order in which each section title first appears, and keeps region
            // order within each section. Headers therefore come out in the same order as
            // Region.regions.
            for (section in allRegions.groupBy { it.sectionTitle() }) {
                groups.add(Pair(RegionListItem.RegionHeaderItem(section.key), section.value.map { RegionListItem.RegionItem(it) }))
            }

            groups
        }

        /**
         * Every call to getItem or getItemCount rebuilds the flat list through buildItems. That
         * lets a new searchQuery take effect at the next notifyDataSetChanged with no separate
         * cache to refresh.
         */
        fun getItem(position: Int) = buildItems()[position]

        fun isHeader(position: Int): Boolean = when(getItemViewType(position)) {
            0 -> true
            1 -> false
            else -> false
        }

        override fun getItemCount() = buildItems().size

        /**
         * Header types map to 0 and region types map to 1, recent or not. The sealed class makes
         * this `when` exhaustive.
         */
        override fun getItemViewType(position: Int): Int {
            return when (getItem(position)) {
                is RegionListItem.RecentHeaderItem -> 0
                is RegionListItem.RegionHeaderItem -> 0
                is RegionListItem.RecentRegionItem -> 1
                is RegionListItem.RegionItem -> 1
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                0 -> {
                    HeaderViewHolder(LayoutInflater.from(parent.context), parent)
                }
                1 -> {
                    RegionItemViewHolder(LayoutInflater.from(parent.context), parent)
                }
                else -> {
                    throw IllegalArgumentException("Unknown view type $viewType")
                }
            }
        }

        /**
         * The casts depend on the view type numbering in getItemViewType. A type-0 holder is
         * always given a header item and a type-1 holder is always given a region item.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (holder.itemViewType) {
                0 -> {
                    val item = getItem(position) as RegionListItem.RegionHeaderItem
                    val headerHolder = holder as HeaderViewHolder
                    headerHolder.title.text = item.title
                }
                1 -> {
                    val item = getItem(position) as RegionListItem.RegionItem
                    val itemHolder = holder as RegionItemViewHolder
                    // Binding the text and flag needs a Context, so when the fragment is detached
                    // these steps are skipped and only the selection mark is updated.
                    context?.let { context ->
                        val builder = SpannableStringBuilder()
                                .appendSpanned(item.region.name, ForegroundColorSpan(ContextCompat.getColor(context, R.color.black)), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                                .append("   ")
                        // The calling code is wrapped in the Unicode left-to-right embedding and
                        // pop-directional marks. For example, "(+1)" keeps its parenthesis and
                        // plus-sign order inside right-to-left text, and it is shown in gray after
                        // three spaces.
                        itemHolder.nameAndCountryCode.text = builder.appendSpanned("\u202a(+${item.region.callingCode})\u202c",
                                ForegroundColorSpan(ContextCompat.getColor(context, R.color.gray60)), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                        // The flag sheet loads asynchronously. The flag and its shadow are set in
                        // the callback, whose drawable is handed to ImageLoader.regionFlag along
                        // with this row's region code.
                        SupercellId.sharedServices.images.load("regionFlags.png") { drawable, _ ->
                            itemHolder.flag.setImageDrawable(ImageLoader.regionFlag(item.region.code, drawable, resources))
                            itemHolder.flag.addShadow(ContextCompat.getColor(context, R.color.blackTranslucent11),
                                    3 * density,
                                    density * 2,
                                    3 * density)
                        }
                    }

                    // INVISIBLE rather than GONE keeps the checkmark's space, so unselected rows
                    // keep the same layout as the selected one.
                    itemHolder.selected.visibility = if (item.region.code == selectedRegion) View.VISIBLE else View.INVISIBLE
                }
            }
        }

        /**
         * Empty means browse mode. Any other value switches buildItems to filtering by region name
         * without regard to case.
         */
        var searchQuery = ""

        /**
         * Example in browse mode: [Recent header, recent region, header "A", the A regions, header
         * "B", …]. With the query "an", the list holds only those non-recent region rows whose
         * names contain "an" in any case.
         */
        private fun buildItems(): List<RegionListItem> {
            return if (searchQuery.isEmpty()) {
                regionGroups.flatMap { listOf(it.first) + it.second }
            } else {
                // While searching, headers are dropped and the recent section is skipped
                regionGroups.flatMap { if (it.first is RegionListItem.RecentHeaderItem) emptyList() else it.second.filter { region: RegionListItem.RegionItem -> region.region.name.contains(searchQuery, true) }.ifEmpty { null } ?: emptyList() }
            }
        }

        /**
         * The recent types are tested before their parents, so the recent section yields a null
         * title and the sticky header goes blank there. Region rows give their own section title,
         * so the sticky header also shows the right letter mid-section.
         */
        override fun getItemTitle(position: Int): String? {
            return when (val item = getItem(position)) {
                is RegionListItem.RecentRegionItem -> null
                is RegionListItem.RecentHeaderItem -> null
                is RegionListItem.RegionHeaderItem -> item.title
                is RegionListItem.RegionItem -> item.region.sectionTitle()
            }
        }
    }

    // Child views looked up by id, kept until the view is destroyed
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Returns null when there is no view yet or any longer. A found view is stored by id; a lookup
     * that found nothing is not remembered and is retried on the next call.
     */
    fun findChildView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var cachedView = viewCache!![id]
        if (cachedView == null) {
            val root = view ?: return null
            cachedView = root.findViewById(id)
            viewCache!![id] = cachedView
        }
        return cachedView
    }

    /**
     * The layout must contain touchInterceptor, list, fastscroll, region_header_title_sticky and
     * searchField, because the hard casts below throw if any of them is missing.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        findChildView(R.id.dimmer)?.setOnClickListener {
            animateOut()
        }

        findChildView(R.id.dimmer)?.isSoundEffectsEnabled = false

        (findChildView(R.id.touchInterceptor) as TouchInterceptingFrameLayout).setTouchInterceptor { _, _ ->
            hideKeyboard()
            // Returning false lets the touch go on to the children, so a tap anywhere hides the
            // keyboard and is still handled normally.
            false
        }

        (findChildView(R.id.list) as RecyclerView).setHasFixedSize(true)

        // When the argument is missing, "us" is the code treated as selected.
        val adapter = RegionListAdapter(arguments?.getString("currentRegion"), arguments?.getString("selectedRegion") ?: "us")

        (findChildView(R.id.list) as RecyclerView).layoutManager = LinearLayoutManager(context)
        (findChildView(R.id.list) as RecyclerView).adapter = adapter

        (findChildView(R.id.fastscroll) as FastScroll).setRecyclerView(findChildView(R.id.list) as RecyclerView)

        // oldDrawnPosition lives outside the listener so that the text watcher below can reset it
        // and force the next onScrolled to rewrite the title.
        val stickyHeaderTextView = findChildView(R.id.region_header_title_sticky) as TextView
        var oldDrawnPosition = RecyclerView.NO_POSITION
        val stickyHeaderUpdater = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val drawnPosition = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                // The title is rewritten only when the first visible row changes. Small scrolls
                // within one row cost nothing.
                if (drawnPosition != RecyclerView.NO_POSITION && oldDrawnPosition != drawnPosition) {
                    stickyHeaderTextView.text = adapter.getItemTitle(drawnPosition)
                    oldDrawnPosition = drawnPosition
                }
            }
        }
        (findChildView(R.id.list) as RecyclerView).addOnScrollListener(stickyHeaderUpdater)

        // The path traces a ring of diameter 10.5 centred at (6.5, 6.5) and a handle from (9.5,
        // 9.5) to (15, 15). It is drawn as a 2.5-density stroke in gray.
        val searchIcon = context?.let { context ->
            val path = Path()
            path.addOval(RectF(1.25f, 1.25f, 11.75f, 11.75f), Path.Direction.CCW)
            path.moveToPoint(9.5f, 9.5f).lineToPoint(15, 15)
            path.closePath()

            IconDrawable("MagnifyingGlass",
                    density * 16,
                    16 * density,
                    arrayOf(path to
                            Paint().apply {
                                this.isAntiAlias = true
                                this.style = Paint.Style.STROKE
                                this.strokeWidth = density * 2.5f
                                this.color = ContextCompat.getColor(context, R.color.gray60)
                            }))
        }

        // setCompoundDrawables draws a drawable at its own bounds, so the bounds are set to 16
        // density-scaled pixels square before the icon is attached after layout.
        searchIcon?.setBounds(Rect(0, 0, (density * 16).roundToInt(), (16 * density).roundToInt()))

        (findChildView(R.id.searchField) as EditText).afterLayout {
            (findChildView(R.id.searchField) as? EditText)?.setCompoundDrawables(searchIcon, null, null, null)
        }

        (findChildView(R.id.searchField) as EditText).addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Intentionally left blank
            }

            // getAdapter returns null if the list's adapter is not a RegionListAdapter, and then
            // typing has no effect on the list.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                getAdapter()?.let {
                    it.searchQuery = s?.toString() ?: ""
                    // The rebuilt list may keep the first visible position, and the list reports
                    // no scroll when it keeps the same range of rows, so its title is set again
                    // once the list has been laid out.
                    oldDrawnPosition = RecyclerView.NO_POSITION
                    it.notifyDataSetChanged()
                    (findChildView(R.id.list) as? RecyclerView)?.let { list -> list.post { stickyHeaderUpdater.onScrolled(list, 0, 0) } }
                }
            }

            override fun afterTextChanged(s: Editable?) {
                // Intentionally left blank
            }
        })

        (findChildView(R.id.searchField) as EditText).setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                hideKeyboard()
            }
        }
    }

    /**
     * setStyle is called before the dialog is built so that `theme` returns the style chosen here.
     * On tablets, Back runs the same fade-out as tapping the dimmer instead of closing at once.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return if (resources.isTablet()) {
            setStyle(STYLE_NO_TITLE, R.style.SupercellIdTheme)

            object : Dialog(context!!, theme) {
                override fun onBackPressed() {
                    animateOut()
                }
            }
        } else {
            setStyle(STYLE_NO_TITLE, R.style.SupercellIdBottomSheetDialogTheme)

            BottomSheetDialog(context!!, theme).apply {
                // The sheet is expanded each time it is shown, so the whole list opens without a
                // half-height peek state.
                setOnShowListener {
                    findViewById<FrameLayout?>(com.google.android.material.R.id.design_bottom_sheet)?.let { bottomSheet ->
                        BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
                    }
                }
            }
        }
    }

    /**
     * Sizing and animation wait until here because the dialog and the fragment's view both exist
     * by now.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val dialog = this.dialog
        if (dialog is BottomSheetDialog) {
            // getInt gives 0 for a missing key; the let is skipped only when the arguments are
            // null.
            arguments?.getInt("height")?.let {
                view?.layoutParams?.height = it
            }

            // Turning fitsSystemWindows off on the container and coordinator stops them from
            // padding the sheet for system bars.
            dialog.findViewById<FrameLayout?>(com.google.android.material.R.id.container)
                    ?.fitsSystemWindows = false
            dialog.findViewById<CoordinatorLayout?>(com.google.android.material.R.id.coordinator)
                    ?.fitsSystemWindows = false

            // In landscape the sheet takes the width argument and is pinned to the top right
            // rather than spanning the screen.
            if (resources.isLandscape()) {
                dialog.findViewById<FrameLayout?>(com.google.android.material.R.id.design_bottom_sheet)?.let {
                    arguments?.getInt("width")?.let { width ->
                        it.layoutParams?.width = width
                    }

                    (it.layoutParams as? CoordinatorLayout.LayoutParams)?.let { params ->
                        params.gravity = Gravity.TOP or Gravity.RIGHT
                    }
                }
            }
        } else {
            // The width argument is capped by the dialog's maximum width dimension. For example, a
            // width of 1200 px against a 600 px cap gives 600 px.
            arguments?.getInt("width")?.let {
                val maxWidth = resources.getDimensionPixelSize(R.dimen.region_code_dialog_max_width)
                findChildView(R.id.container)?.layoutParams?.width = it.coerceAtMost(maxWidth)
            }

            findChildView(R.id.dimmer)?.let {
                // Fades the dimmer in from transparent over 150 ms.
                it.afterLayout {
                    it.alpha = 0.0f
                    it.animate().setDuration(150).alpha(1.0f).start()
                }
            }

            findChildView(R.id.container)?.let {
                // The container's height is known only after layout. Its starting offset equals
                // its height, so it slides up from just below its resting place over 150 ms.
                it.afterLayout {
                    it.translationY = it.height.toFloat()
                    it.animate().setDuration(150).translationY(0.0f).start()
                }
            }
        }

        // The translucent status flag is cleared only on Lollipop and later. The fullscreen and
        // not-touch-modal flags are added only when the activity itself is fullscreen.
        dialog?.window?.let { window ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            }

            if (activity?.isFullscreen() == true) {
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_region_list_dialog, container, false)
    }

    private var listener: RegionSelectedListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Prefers the parent fragment over the activity, and a host of neither kind throws
        // ClassCastException here.
        listener = (parentFragment ?: context) as RegionSelectedListener
    }

    override fun onDetach() {
        // Once it is cleared, a row click after detach calls nothing.
        listener = null
        super.onDetach()
    }

    /**
     * Records the cancel button in analytics before the base class handles the cancel.
     */
    override fun onCancel(dialog: DialogInterface) {
        SupercellId.sharedServices.analytics.buttonClicked(AnalyticsButton.CANCEL_BUTTON_01)
        super.onCancel(dialog)
    }

    /**
     * Dismissal waits for the dimmer's 150 ms fade to end. Without a dimmer the fragment is
     * dismissed at once, and the container meanwhile slides down by its own height.
     */
    fun animateOut() {
        findChildView(R.id.dimmer)?.let {
            it.animate()
                    .setDuration(150)
                    .setInterpolator(Interpolators.fadeOut())
                    .alpha(0.0f)
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            // Qualified super so the anonymous listener calls the fragment's own
                            // dismiss rather than anything on the adapter.
                            super@RegionListDialogFragment.dismiss()
                        }
                    })
                    .start()
        } ?: run {
            super.dismiss()
        }

        findChildView(R.id.container)?.let {
            it.afterLayout {
                it.animate().setDuration(150).setInterpolator(Interpolators.fadeOut()).translationY(it.height.toFloat()).start()
            }
        }
    }

    /**
     * Throws if the list view is missing, because the cast to RecyclerView is not nullable.
     */
    private fun getAdapter() = (findChildView(R.id.list) as RecyclerView).adapter as? RegionListAdapter

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the cache after the view is gone stops a later view from getting old child
        // views back.
        viewCache?.clear()
    }

    /**
     * Uses the root view's window token. When the fragment has no view or context, nothing
     * happens.
     */
    private fun hideKeyboard() {
        view?.let { view ->
            view.context?.let { context ->
                val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(view.windowToken, 0)
            }
        }
    }
}
