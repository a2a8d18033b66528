package com.sellerex.id.ui

import android.os.Parcelable

/** The screens of the account window, the last on top. */
class BackStack(val entries: List<Entry>) {
    /**
     * A screen: its fragment, its head and its frame (a ModeBaseFragment), and how the frame places
     * them. The frame gives the head the larger of computeHeight and getContentHeight, and starts
     * the body at the larger of computeY and getTopMargin + getBottomOffset, getBottomMargin above
     * the window's bottom; inset and offset both hold the window's inset.
     */
    abstract class Entry : Parcelable {
        abstract val fragmentClass: Class<out BaseFragment>

        open val isSticky: Boolean
            get() = false

        /** A retained screen is kept, hidden, while others cover it; else it is made anew. */
        open val isRetained: Boolean
            get() = false

        /** A complete screen has done its work and leaves the stack. */
        open val isComplete: Boolean
            get() = false

        fun getName(): String = javaClass.name

        /** The name the window's fragments of this entry go under. */
        open fun getEntryName(activity: MainActivity): String = getName()

        /** Whether back may close the window from this screen when it is the only one. */
        open fun isCancellable(): Boolean = true

        open fun isAvailable(activity: MainActivity): Boolean = true

        /** Whether back may take this screen off the stack. */
        open fun canPop(activity: MainActivity): Boolean = true

        open fun isPhone(activity: MainActivity): Boolean = !ActivityHelper.isTablet(activity.resources)

        open fun getHeadClass(activity: MainActivity): Class<out BaseFragment>? = null

        open fun getTargetClass(activity: MainActivity): Class<out ModeBaseFragment> =
            if (ActivityHelper.isTablet(activity.resources)) LegacyProfileFragment::class.java else PhoneModeFragment::class.java

        /** The frame; the window asks this, which covers getTargetClass. */
        open fun primaryFragmentClass(activity: MainActivity): Class<out ModeBaseFragment> = getTargetClass(activity)

        /** The head, if any; the window asks this, which covers getHeadClass. */
        open fun secondaryFragmentClass(activity: MainActivity): Class<out BaseFragment>? = getHeadClass(activity)

        open fun computeY(activity: MainActivity, rootHeight: Int, inset: Int, paddingBottom: Int): Int = inset

        /** The head's height; by default it reaches down to the body. */
        open fun computeHeight(activity: MainActivity, rootHeight: Int, inset: Int, paddingBottom: Int): Int =
            computeY(activity, rootHeight, inset, paddingBottom)

        open fun getTopMargin(activity: MainActivity, width: Int, offset: Int, height: Int): Int = 0

        open fun getContentHeight(width: Int, offset: Int, height: Int): Int = 0

        open fun getBottomMargin(activity: MainActivity, width: Int, offset: Int, height: Int): Int = 0

        open fun getBottomOffset(activity: MainActivity, width: Int, offset: Int, height: Int): Int = 0

        /** The head fragment, or the screen's own where there is no head. */
        open fun createFragment(activity: MainActivity): BaseFragment = (secondaryFragmentClass(activity) ?: fragmentClass).newInstance()

        open fun createFragmentWithArgs(activity: MainActivity): BaseFragment = fragmentClass.newInstance()
    }

    /** An entry as it stands in the window, under its fragment tag. */
    class BackStackEntry(val entry: Entry, val tag: String)

    /** A window's listener of its back stack; the window calls callback at each change. */
    class Subscription(val callback: (Unit) -> Unit) {
        internal val listener = BackStackListener(this)
    }

    /** This stack with entry on top. */
    fun push(entry: Entry) = BackStack(entries + entry)

    fun pop() = BackStack(entries.dropLast(1))
}
