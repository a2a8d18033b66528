package com.sellerex.id.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup

/**
 * Base screen that lets a tap outside input fields hide the soft keyboard. The root takes focus
 * ahead of its children, a touch listener clears focus, and a FocusRunnable is posted for the
 * root. onShown is a no-op hook called by PageChangeListener.
 */
abstract class KeyboardHidingFragment : BaseScreenFragment() {

	// region Functions (Open)

	open fun onShown() {
	}

	// endregion

	// region Fragment

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		val viewGroup = view as? ViewGroup
		viewGroup?.isFocusable = true
		viewGroup?.isFocusableInTouchMode = true
		// FOCUS_BEFORE_DESCENDANTS lets the focusable root take focus ahead of its child fields.
		viewGroup?.descendantFocusability = ViewGroup.FOCUS_BEFORE_DESCENDANTS
		viewGroup?.setOnTouchListener(KeyboardHidingTouchListener(this))
		// Posting defers the runnable until after the current layout pass on the UI queue.
		viewGroup?.post(
			FocusRunnable(
				viewGroup
			)
		)
	}

	// endregion

}
