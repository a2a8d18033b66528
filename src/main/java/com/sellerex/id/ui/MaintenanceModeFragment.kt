/*
 * Builds the maintenance screen. After inflating, it hides the toolbar back button when the back
 * stack has at most one entry, otherwise wires the button to BackClickListener, and it wires the
 * main button to CloseClickListener. Views come from a per-fragment cache that is cleared on
 * destroy. The nested head fragment only inflates its layout. The nested back-stack entry places
 * the screen, picks a tablet or phone target class, is always available and carries no state
 * through a parcel.
 */
package com.sellerex.id.ui

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import com.sellerex.id.R
import com.sellerex.id.util.Density
import kotlin.math.roundToInt

class MaintenanceModeFragment : BaseFragment() {
    private var viewCache: HashMap<Int, View?>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_maintenance_mode, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val backButton = findCachedView(R.id.toolbar_back_button) as ImageButton?

        if (backButton != null) {
            // A missing main activity counts as an empty stack. With one entry this screen is the
            // only one, so there is nothing to go back to.
            if ((ActivityHelper.getMainActivity(this)?.backStackSize() ?: 0) <= 1) {
                backButton.visibility = View.GONE
            } else {
                backButton.setOnClickListener(BackClickListener(this))
            }
        }

        super.onViewCreated(view, savedInstanceState)

        (findCachedView(R.id.button) as Button).setOnClickListener(CloseClickListener)
    }

    override fun findCachedView(viewId: Int): View? {
        val viewCache = this.viewCache ?: HashMap<Int, View?>().also { this.viewCache = it }
        val cached = viewCache[viewId]

        if (cached == null) {
            viewCache[viewId] = view?.findViewById(viewId)
        }

        return viewCache[viewId]
    }

    override fun clearCachedViews() {
        this.viewCache?.clear()
    }

    override fun onDestroy() {
        super.onDestroy()

        clearCachedViews()
    }

    /**
     * Head fragment named by the entry's getHeadClass. It only inflates its layout and caches view
     * lookups.
     */
    class MaintenanceHeadFragment : BaseFragment() {
        private var viewCache: HashMap<Int, View?>? = null

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            return inflater.inflate(R.layout.fragment_maintenance_mode_head, container, false)
        }

        override fun findCachedView(viewId: Int): View? {
            val viewCache = this.viewCache ?: HashMap<Int, View?>().also { this.viewCache = it }
            val cached = viewCache[viewId]

            if (cached == null) {
                viewCache[viewId] = view?.findViewById(viewId)
            }

            return viewCache[viewId]
        }

        override fun clearCachedViews() {
            this.viewCache?.clear()
        }

        override fun onDestroy() {
            super.onDestroy()

            clearCachedViews()
        }
    }

    class BackStackEntry() : com.sellerex.id.ui.BackStack.Entry() {
        override fun isCancellable(): Boolean {
            // Returns the private flag, which starts false.
            return cancellable
        }

        /**
         * Like the flow entry, but capped at a third of the safe zone. With scale 2, a safe zone
         * of 1900 and inset 100: y = 1080 is clamped to 633.33, giving 733.
         */
        override fun computeY(activity: MainActivity, rootHeight: Int, inset: Int, paddingBottom: Int): Int {
            val safeZoneHeight = rootHeight - inset - paddingBottom
            var y = safeZoneHeight.toFloat() - 410 * Density.scale
            val topMarginMin = 70 * Density.scale
            val topMarginMax = safeZoneHeight / 3f

            if (y < topMarginMin) y = topMarginMin else if (y > topMarginMax) y = topMarginMax

            return inset + y.roundToInt()
        }

        override fun getHeadClass(activity: MainActivity): Class<out BaseFragment> {
            return MaintenanceHeadFragment::class.java
        }

        override fun getTargetClass(activity: MainActivity): Class<out ModeBaseFragment> {
            // Tablets, judged from the resources, get LegacyProfileFragment; other devices get
            // PhoneModeFragment.
            return if (ActivityHelper.isTablet(activity.resources)) LegacyProfileFragment::class.java else PhoneModeFragment::class.java
        }

        override fun isAvailable(activity: MainActivity): Boolean {
            return true
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes nothing. This matches createFromParcel, which reads nothing and returns a new
         * entry with its defaults.
         */
        override fun writeToParcel(parcel: Parcel?, flags: Int) {
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<BackStackEntry> = object : Parcelable.Creator<BackStackEntry> {
                override fun createFromParcel(parcel: Parcel): BackStackEntry {
                    return BackStackEntry()
                }

                override fun newArray(size: Int): Array<BackStackEntry?> {
                    return arrayOfNulls(size)
                }
            }
        }

        private var cancellable = false
        /**
         * The screen this entry opens; its head comes from getHeadClass.
         */
        override val fragmentClass: Class<out BaseFragment> = MaintenanceModeFragment::class.java
    }
}
