/*
 * Answers device and window shape questions from the Resources configuration and the window flags,
 * finds a fragment's hosting MainActivity, and hides the soft keyboard; the extension functions
 * forward to the same checks.
 */
package com.sellerex.id.ui

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment

object ActivityHelper {
    @JvmStatic
    fun getMainActivity(fragment: Fragment): MainActivity? = fragment.activity as? MainActivity

    @JvmStatic
    fun hideKeyboard(activity: Activity) {
        // Falls back to the decor view, so a window token exists even when nothing holds focus.
        val view = activity.currentFocus ?: activity.window.decorView
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Uses the smallest width, so rotation doesn't change the answer; a 411 dp wide phone is not a
     * tablet.
     */
    @JvmStatic
    fun isTablet(resources: Resources) = resources.configuration.smallestScreenWidthDp >= 600

    @JvmStatic
    fun isLandscape(resources: Resources) = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    /**
     * Infix and binds tighter than >=, so the size bits are masked first; LARGE and XLARGE both
     * pass.
     */
    @JvmStatic
    fun isLarge(resources: Resources) =
        resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK >= Configuration.SCREENLAYOUT_SIZE_LARGE
}

fun Resources.isTablet() = ActivityHelper.isTablet(this)

fun Resources.isLandscape() = ActivityHelper.isLandscape(this)

fun Activity.isFullscreen() = window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN != 0
