/*
 * Hosts the profile screen: a pager of friends and games tabs, a messages badge, an add-friend
 * badge, and buttons that push settings, messages and add-friend entries onto the back stack. The
 * layout is wired in onViewCreated and onActivityCreated, and onStart and onStop add and remove
 * the listeners on sharedServices that refresh both badges. The selected tab goes from the pager
 * into selectedTab, is saved to the bundle and is restored in onViewStateRestored. While resumed,
 * a ProfileTabsFragment found in the head container can hand over a pending tab and stays attached
 * to this pager until pause. The nested BackStackEntry chooses fragment classes and margins by
 * tablet, landscape and large-screen checks.
 */
package com.sellerex.id.ui.profile

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.FlowPager
import androidx.viewpager.widget.ViewPager
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.animation.Interpolators
import com.sellerex.id.model.AccountProfile
import com.sellerex.id.model.FriendsData
import com.sellerex.id.ui.BackStack
import com.sellerex.id.ui.BaseFragment
import com.sellerex.id.ui.MainActivity
import com.sellerex.id.ui.ActivityHelper
import com.sellerex.id.ui.Dimens
import com.sellerex.id.ui.LegacyProfileFragment
import com.sellerex.id.ui.ModeBaseFragment
import com.sellerex.id.ui.ProfileScreenFragment
import com.sellerex.id.ui.ProfileTabsFragment
import com.sellerex.id.util.AsyncResult
import com.sellerex.id.util.Density
import com.sellerex.id.util.KParcelable
import com.sellerex.id.util.NormalizedError
import com.sellerex.id.util.TabInfo
import com.sellerex.id.util.TabPagerAdapter
import com.sellerex.id.util.TabSetup
import com.sellerex.id.util.ViewUtils
import com.sellerex.id.util.store.AccountUpdate
import com.sellerex.id.util.store.ShopData
import kotlinx.coroutines.CompletableDeferred
import kotlin.math.roundToInt

class ProfileFragment : BaseFragment() {

	companion object {
		/**
		 * Order matters: index 0 is the friends tab, the only page where the add-friend button is
		 * shown (see onPageSelected). Each TabInfo holds a string key, four icon file names and
		 * the page fragment class.
		 */
		val tabs: List<TabInfo> = listOf(
			TabInfo("account_friends_tab", "tab_icon_face_blue.png", "tab_icon_face_red.png", "tab_icon_face_disabled.png", "tab_icon_face_disabled.png", FriendsTabFragment::class.java),
			TabInfo("account_games_tab", "tab_icon_star.png", "tab_icon_sword.png", "tab_icon_star_disabled.png", "tab_icon_sword_disabled.png", GamesTabFragment::class.java)
		)

		/**
		 * Does nothing while no account is loaded or the fragment is not added. With a count of 3
		 * the plus sign is hidden and the notification shows "3"; with 0 the plus sign shows and
		 * the notification is hidden.
		 */
		fun updateAddFriendsButton(fragment: ProfileFragment) {
			if (SupercellId.sharedServices.account.value != null && fragment.isAdded()) {
				val badgeCount = SupercellId.sharedServices.pendingFriendRequestCount()
				val icon = fragment.getView()?.findViewById<ImageView>(R.id.addFriendsButtonPlusSign)
				if (icon != null) {
					icon.setVisibility(if (badgeCount > 0) View.GONE else View.VISIBLE)
				}
				val indicator = fragment.getView()?.findViewById<TextView>(R.id.addFriendsButtonNotification)
				if (indicator != null) {
					indicator.setVisibility(if (badgeCount > 0) View.VISIBLE else View.GONE)
					indicator.setText(badgeCount.toString())
				}
			}
		}

		/**
		 * The total is friend requests plus inbox messages, each counting 0 when its value is
		 * absent. For example, 2 requests and 1 message show "3", and a total of 0 hides the
		 * indicator. A fragment without a view skips the update through the null lookup.
		 */
		private fun updateMessagesBadge(fragment: ProfileFragment) {
			val friendsCount = SupercellId.sharedServices.friends.value?.valueOrNull()?.requests?.size ?: 0
			val messagesCount = SupercellId.sharedServices.shop.value?.inbox?.valueOrNull()?.messages?.size ?: 0
			val count = friendsCount + messagesCount
			val indicator = fragment.getView()?.findViewById<TextView>(R.id.profile_messages_indicator)
			if (indicator != null) {
				indicator.setVisibility(if (count <= 0) View.GONE else View.VISIBLE)
				indicator.setText(count.toString())
			}
		}
	}

	/**
	 * Index of the current pager page, updated by the TabSetup callback and written to the saved
	 * state.
	 */
	private var selectedTab: Int = 0
	/**
	 * These callbacks are held as fields so that onStart and onStop register and unregister the
	 * very same instances. Account and profile changes both refresh the add-friend button, and
	 * their argument is ignored.
	 */
	private val accountCallback: (AccountUpdate?) -> Unit = { updateAddFriendsButton(this) }
	/**
	 * Friends and shop changes both refresh the messages badge, which reads its counts from
	 * sharedServices rather than from the argument.
	 */
	private val friendsCallback: (AsyncResult<FriendsData, NormalizedError>?) -> Unit = { updateMessagesBadge(this) }
	private val profileCallback: (AccountProfile?) -> Unit = { updateAddFriendsButton(this) }
	private val messagesCallback: (ShopData?) -> Unit = { updateMessagesBadge(this) }

	/**
	 * attachToRoot is false because the fragment manager adds the returned view itself.
	 */
	override fun onCreateView(inflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View {
		return inflater.inflate(R.layout.fragment_profile, viewGroup, false)
	}

	/**
	 * On phones the view is pulled up by the body_overdraw size, and its top padding grows by the
	 * same amount. For example, an overdraw of 12px gives topMargin -12 and top padding +12, so
	 * the content stays where it was.
	 */
	override fun onViewCreated(view: View, bundle: Bundle?) {
		super.onViewCreated(view, bundle)
		if (!ActivityHelper.isTablet(getResources())) {
			// abs makes the shift the same whether the dimension is defined as positive or
			// negative.
			val marginDiff = Math.abs(getResources().getDimensionPixelSize(R.dimen.body_overdraw))
			val params = ViewUtils.marginParams(view)
			// When no margin params are returned, only the padding changes.
			if (params != null) {
				params.topMargin = -marginDiff
			}
			view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + marginDiff, view.getPaddingRight(), view.getPaddingBottom())
		} else {
			// On tablets the head's ProfileTabsFragment is the one tab row.
			view.findViewById<View>(R.id.tabs).setVisibility(View.GONE)
		}
		val profileImageView = getView()?.findViewById<ImageView>(R.id.profile_image)
		if (profileImageView != null) {
			ViewUtils.setOnClickAction(profileImageView, ProfileImageAction(this))
		}
		ViewUtils.attachIndicator(view.findViewById(R.id.profile_messages_indicator), view.findViewById(R.id.profile_messages_button))
	}

	/**
	 * Wires the buttons and the tab pager. It needs the view from onCreateView, because
	 * requireView throws without it.
	 */
	override fun onActivityCreated(bundle: Bundle?) {
		super.onActivityCreated(bundle)
		val settingsButton = getView()?.findViewById<ImageButton>(R.id.profile_settings_button)
		if (settingsButton != null) {
			settingsButton.setOnClickListener(object : View.OnClickListener {
				override fun onClick(view: View?) {
					// Each button pushes a new entry on top of the current back stack and makes
					// the result current.
					BackStackController.changeCurrent(BackStackController.current().push(SettingsStackEntry()))
				}
			})
		}
		val messagesButton = getView()?.findViewById<ImageButton>(R.id.profile_messages_button)
		if (messagesButton != null) {
			messagesButton.setOnClickListener(object : View.OnClickListener {
				override fun onClick(view: View?) {
					BackStackController.changeCurrent(BackStackController.current().push(MessagesStackEntry()))
				}
			})
		}
		val profileImageViewCallback = getView()?.findViewById<ImageView>(R.id.profile_image)
		if (profileImageViewCallback != null) {
			// Tapping the profile image toggles the account info in the hosting MainActivity, and
			// does nothing when no activity is attached.
			profileImageViewCallback.setOnClickListener(object : View.OnClickListener {
				override fun onClick(view: View?) {
					(getActivity() as MainActivity?)?.toggleAccountInfo()
				}
			})
		}
		val profileImageViewSound = getView()?.findViewById<ImageView>(R.id.profile_image)
		if (profileImageViewSound != null) {
			profileImageViewSound.setSoundEffectsEnabled(false)
		}
		// The adapter uses the child fragment manager, so the tab pages belong to this fragment.
		val adapter = TabPagerAdapter(getChildFragmentManager(), tabs)
		val pager = requireView().findViewById<FlowPager>(R.id.tab_pager)
		pager.setAdapter(adapter)
		val addFriendButton = requireView().findViewById<View>(R.id.addFriendsButton)
		addFriendButton.setOnClickListener {
			BackStackController.changeCurrent(BackStackController.current().push(AddFriendStackEntry()))
		}
		requireView().findViewById<FlowPager>(R.id.tab_pager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
			override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

			override fun onPageScrollStateChanged(state: Int) {}

			override fun onPageSelected(position: Int) {
				// The add-friend button is shown only on page 0, the friends tab.
				addFriendButton.visibility = if (position == 0) View.VISIBLE else View.GONE
			}
		})
		val tabsLayout = getView()?.findViewById<LinearLayout>(R.id.tabs)
		if (tabsLayout != null) {
			// Collects the children of the tab row in order and passes them to TabSetup together
			// with the tabs list.
			val tabViews = (0 until tabsLayout.getChildCount()).mapNotNull { tabsLayout.getChildAt(it) }
			TabSetup.setup(getContext(), tabViews, tabs)
			// Remembers the selected tab so it can be restored from the saved state
			TabSetup.setupPager(getContext(), tabViews, TabSetupAction, getView()?.findViewById<FlowPager>(R.id.tab_pager), { index, _ -> selectedTab = index })
		}
	}

	// Registered at each start, as onStop unregisters them. Each callback then runs once with the
	// current values, so the badges are right before any change arrives, also after a stop.
	override fun onStart() {
		super.onStart()
		SupercellId.sharedServices.account.register(accountCallback)
		SupercellId.sharedServices.friends.register(friendsCallback)
		SupercellId.sharedServices.profile.register(profileCallback)
		SupercellId.sharedServices.shop.register(messagesCallback)
		// profileCallback is not called here because accountCallback already refreshes the same
		// button.
		accountCallback(SupercellId.sharedServices.account.value)
		friendsCallback(SupercellId.sharedServices.friends.value)
		messagesCallback(SupercellId.sharedServices.shop.value)
	}

	/**
	 * Removes the four callbacks that onStart added, before the base stop runs.
	 */
	override fun onStop() {
		SupercellId.sharedServices.friends.unregister(friendsCallback)
		SupercellId.sharedServices.account.unregister(accountCallback)
		SupercellId.sharedServices.profile.unregister(profileCallback)
		SupercellId.sharedServices.shop.unregister(messagesCallback)
		super.onStop()
	}

	override fun onSaveInstanceState(bundle: Bundle) {
		// The key "selectedTab" must match the one read in onViewStateRestored.
		bundle.putInt("selectedTab", selectedTab)
		super.onSaveInstanceState(bundle)
	}

	/**
	 * This runs once the view exists, so the pager can return to the saved page. Without the key,
	 * the pager keeps its current page.
	 */
	override fun onViewStateRestored(bundle: Bundle?) {
		super.onViewStateRestored(bundle)
		if (bundle != null && bundle.containsKey("selectedTab")) {
			requireView().findViewById<FlowPager>(R.id.tab_pager).setCurrentItem(bundle.getInt("selectedTab"))
		}
	}

	/**
	 * Phones only; on tablets only the base animation runs. Every fade below takes 175 ms, and the
	 * transitions differ only in their delays.
	 */
	override fun animateIn(view: View, transitionOptions: BaseFragment.TransitionOptions, initial: Boolean) {
		super.animateIn(view, transitionOptions, initial)
		if (!ActivityHelper.isTablet(getResources())) {
			when (transitionOptions) {
				// All three views start transparent and reach full alpha at 350 ms (175 ms delay
				// plus 175 ms duration).
				BaseFragment.TransitionOptions.SLIDE_IN -> {
					for (fadingView in listOfNotNull<View>(
						getView()?.findViewById<FrameLayout>(R.id.profile_image_container),
						getView()?.findViewById<ImageView>(R.id.online_status_indicator),
						getView()?.findViewById<TextView>(R.id.online_status_text)
					)) {
						fadingView.setAlpha(0.0f)
						fadingView.animate().alpha(1.0f).setStartDelay(175).setDuration(175).setInterpolator(Interpolators.standard()).start()
					}
					return
				}
				// The container goes through fadeIn with 175, and the status views wait 475 ms, so
				// they are opaque at 650 ms.
				BaseFragment.TransitionOptions.FADE_IN -> {
					val outline = getView()?.findViewById<FrameLayout>(R.id.profile_image_container)
					if (outline != null) {
						ViewUtils.fadeIn(outline, 175L)
					}
					val viewsToFade = listOfNotNull<View>(
						getView()?.findViewById<ImageView>(R.id.online_status_indicator),
						getView()?.findViewById<TextView>(R.id.online_status_text)
					)
					for (statusView in viewsToFade) {
						statusView.setAlpha(0.0f)
						statusView.animate().alpha(1.0f).setStartDelay(475).setDuration(175).setInterpolator(Interpolators.standard()).start()
					}
					return
				}
				// Follows the FADE_IN pattern with longer timings: 300 for the container, and the
				// status views are opaque at 775 ms (600 plus 175).
				BaseFragment.TransitionOptions.ENTER -> {
					val outline = getView()?.findViewById<FrameLayout>(R.id.profile_image_container)
					if (outline != null) {
						ViewUtils.fadeIn(outline, 300L)
					}
					val viewsToFade = listOfNotNull<View>(
						getView()?.findViewById<ImageView>(R.id.online_status_indicator),
						getView()?.findViewById<TextView>(R.id.online_status_text)
					)
					for (statusView in viewsToFade) {
						statusView.setAlpha(0.0f)
						statusView.animate().alpha(1.0f).setStartDelay(600).setDuration(175).setInterpolator(Interpolators.standard()).start()
					}
					return
				}
				else -> {}
			}
		}
	}

	/**
	 * On a phone with SLIDE_OUT, the three views fade to transparent at once over 175 ms. The base
	 * animateOut is then called in every case with the same result deferred.
	 */
	override fun animateOut(view: View, exitTransition: BaseFragment.ExitTransition, initial: Boolean, result: CompletableDeferred<Boolean>) {
		if (!ActivityHelper.isTablet(getResources()) && exitTransition == BaseFragment.ExitTransition.SLIDE_OUT) {
			for (fadingView in listOfNotNull<View>(
				getView()?.findViewById<FrameLayout>(R.id.profile_image_container),
				getView()?.findViewById<ImageView>(R.id.online_status_indicator),
				getView()?.findViewById<TextView>(R.id.online_status_text)
			)) {
				fadingView.setAlpha(1.0f)
				fadingView.animate().alpha(0.0f).setStartDelay(0).setDuration(175).setInterpolator(Interpolators.standard()).start()
			}
		}
		super.animateOut(view, exitTransition, initial, result)
	}

	override fun onResume() {
		super.onResume()
		// Looks for a ProfileTabsFragment in the head container of the same fragment manager. When
		// the head holds some other fragment, nothing is found and this block is skipped.
		val headFragment = getFragmentManager()?.getFragments()?.filter {
			f -> f.getId() == R.id.head
		}?.filterIsInstance<ProfileTabsFragment>()?.getOrNull(0)
		if (headFragment != null) {
			// A pending tab overrides the pager's current page. It is set to null afterwards so it
			// applies only once, and negative values are ignored but still cleared.
			val tab = headFragment.pendingTab
			if (tab != null && tab >= 0) {
				requireView().findViewById<FlowPager>(R.id.tab_pager).setCurrentItem(tab)
			}
			headFragment.pendingTab = null
			// Attached here and detached in onPause, so the head fragment refers to this pager
			// only while this fragment is resumed.
			headFragment.attachPager(getView()?.findViewById<FlowPager>(R.id.tab_pager))
			// Syncs the head's tab selection with the page actually shown, which may be a restored
			// or pending one.
			headFragment.selectTab(requireView().findViewById<FlowPager>(R.id.tab_pager).getCurrentItem())
		}
		val tabsLayout = getView()?.findViewById<LinearLayout>(R.id.tabs)
		if (tabsLayout != null) {
			val tabViews = (0 until tabsLayout.getChildCount()).mapNotNull { tabsLayout.getChildAt(it) }
			// Redraws the tab row's selection for the current page, which may have changed through
			// state restore or a pending tab.
			TabSetup.updateSelection(getContext(), tabViews, tabs, requireView().findViewById<FlowPager>(R.id.tab_pager).getCurrentItem())
		}
	}

	override fun onPause() {
		// Mirrors onResume: the head fragment is found the same way and its pager is cleared
		// before the base pause runs.
		val headFragment = getFragmentManager()?.getFragments()?.filter {
			f -> f.getId() == R.id.head
		}?.filterIsInstance<ProfileTabsFragment>()?.getOrNull(0)
		if (headFragment != null) {
			headFragment.attachPager(null)
		}
		super.onPause()
	}

	/**
	 * Fragment for the phone head slot, as chosen by secondaryFragmentClass; it only inflates its
	 * layout.
	 */
	class ProfileHeadFragment : BaseFragment() {
		override fun onCreateView(inflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View {
			return inflater.inflate(R.layout.fragment_profile_head, viewGroup, false)
		}
	}

	/**
	 * Back stack entry that opens this screen. It has no fields, so writeToParcel writes nothing
	 * and the parcel constructor reads nothing.
	 */
	class BackStackEntry() : BackStack.Entry(), KParcelable {

		constructor(parcel: Parcel) : this()

		override val isSticky: Boolean
			get() = false

		override val isRetained: Boolean
			get() = true

		override fun isPhone(mainActivity: MainActivity): Boolean {
			return !ActivityHelper.isTablet(mainActivity.getResources())
		}

		/**
		 * Landscape gets no top margin. In portrait the margin is the offset plus the rounded
		 * button width minus 87 times the scale. For example, offset 100, button width 120.4 and
		 * scale 2.0 give 100 + 120 - 174 = 46; the result is negative when the first two sum to
		 * less than the scaled 87.
		 */
		override fun getTopMargin(mainActivity: MainActivity, width: Int, offset: Int, height: Int): Int {
			val margin: Int
			if (ActivityHelper.isLandscape(mainActivity.getResources())) {
				margin = 0
			} else {
				margin = offset + Dimens.buttonWidth.roundToInt() - (87 * Density.scale).roundToInt()
			}
			return margin
		}

		/**
		 * Content height and bottom offset both come from ProfileTabsFragment helpers, which
		 * receive the same three arguments.
		 */
		override fun getContentHeight(width: Int, offset: Int, height: Int): Int {
			return ProfileTabsFragment.computeTop(width, offset, height)
		}

		/**
		 * The cases are checked in order. Landscape adds 80 times the scale to the offset. A
		 * portrait screen that is not large uses 87 times the scale and ignores the offset. A
		 * large portrait screen uses the offset plus the rounded button width. For example, with
		 * scale 3.0 and offset 50, landscape gives 290 and the non-large portrait case gives 261.
		 */
		override fun getBottomMargin(mainActivity: MainActivity, width: Int, offset: Int, height: Int): Int {
			return if (ActivityHelper.isLandscape(mainActivity.getResources())) {
				offset + (80 * Density.scale).roundToInt()
			} else if (!ActivityHelper.isLarge(mainActivity.getResources())) {
				(87 * Density.scale).roundToInt()
			} else {
				offset + Dimens.buttonWidth.roundToInt()
			}
		}

		override fun getBottomOffset(mainActivity: MainActivity, width: Int, offset: Int, height: Int): Int {
			return ProfileTabsFragment.computeBottom(width, offset, height)
		}

		/**
		 * Tablets get ProfileScreenFragment as primary and ProfileTabsFragment as secondary;
		 * phones get LegacyProfileFragment and ProfileHeadFragment.
		 */
		override fun primaryFragmentClass(mainActivity: MainActivity): Class<out ModeBaseFragment> {
			return if (ActivityHelper.isTablet(mainActivity.getResources())) {
				ProfileScreenFragment::class.java
			} else {
				LegacyProfileFragment::class.java
			}
		}

		override fun secondaryFragmentClass(mainActivity: MainActivity): Class<out BaseFragment> {
			return if (ActivityHelper.isTablet(mainActivity.getResources())) {
				ProfileTabsFragment::class.java
			} else {
				ProfileHeadFragment::class.java
			}
		}

		override val fragmentClass: Class<out BaseFragment>
			get() = ProfileFragment::class.java

		override fun describeContents(): Int {
			return 0
		}

		override fun writeToParcel(parcel: Parcel, flags: Int) {
		}

		companion object {
			@JvmField
			val CREATOR: Parcelable.Creator<BackStackEntry> = BackStackEntryCreator()
		}
	}
}
