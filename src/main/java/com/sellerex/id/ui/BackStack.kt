package com.sellerex.id.ui

import android.os.Parcelable

/** The screens of the account window, the last on top. */
class BackStack(val entries: List<Entry>) {
    /** A screen: its fragment, its head and its frame, and how it is laid out. */
    abstract class Entry : Parcelable {
        abstract val fragmentClass: Class<out BaseFragment>

        open val isSticky: Boolean
            get() = false

        open val isRetained: Boolean
            get() = false

        open val isComplete: Boolean
            get() = false

        fun getName(): String = javaClass.name

        open fun getEntryName(activity: MainActivity): String = getName()

        open fun isCancellable(): Boolean = true

        open fun isAvailable(activity: MainActivity): Boolean = true

        open fun canPop(activity: MainActivity): Boolean = true

        open fun isPhone(activity: MainActivity): Boolean = !ActivityHelper.isTablet(activity.resources)

        open fun getHeadClass(activity: MainActivity): Class<out BaseFragment>? = null

        open fun getTargetClass(activity: MainActivity): Class<out ModeBaseFragment> =
            if (ActivityHelper.isTablet(activity.resources)) LegacyProfileFragment::class.java else PhoneModeFragment::class.java

        open fun primaryFragmentClass(activity: MainActivity): Class<out ModeBaseFragment> = getTargetClass(activity)

        open fun secondaryFragmentClass(activity: MainActivity): Class<out BaseFragment>? = getHeadClass(activity)

        open fun computeY(activity: MainActivity, rootHeight: Int, catapult: Int, paddingBottom: Int): Int = catapult

        open fun computeHeight(activity: MainActivity, rootHeight: Int, catapult: Int, paddingBottom: Int): Int = rootHeight - paddingBottom

        open fun getTopMargin(activity: MainActivity, width: Int, offset: Int, height: Int): Int = 0

        open fun getContentHeight(width: Int, offset: Int, height: Int): Int = height

        open fun getBottomMargin(activity: MainActivity, width: Int, offset: Int, height: Int): Int = 0

        open fun getBottomOffset(activity: MainActivity, width: Int, offset: Int, height: Int): Int = 0

        /** The head fragment, or the screen's own where there is no head. */
        open fun createFragment(activity: MainActivity): BaseFragment = (getHeadClass(activity) ?: fragmentClass).newInstance()

        open fun createFragmentWithArgs(activity: MainActivity): BaseFragment = fragmentClass.newInstance()
    }

    /** An entry as it stands in the window, under its fragment tag. */
    class BackStackEntry(val entry: Entry, val tag: String)

    class Subscription(val callback: (Unit) -> Unit)

    fun sibling(entry: Entry) = BackStack(entries + entry)
}
