/*
 * Popup that shows a caller-chosen layout. It is anchored by a rect and a side flag passed in
 * arguments. The chosen layout is inflated into a wrapper. The container stays invisible while a
 * layout action positions it. Tapping anywhere dismisses it, and dismissal shrinks the container
 * over the 70 ms duration.
 */
package com.sellerex.id.ui

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.sellerex.id.R
import com.sellerex.id.animation.Interpolators
import com.sellerex.id.util.doOnLayout

open class InfoDialogFragment : BaseDialogFragment() {

	companion object {

		// region Constructors & Cleanup

		fun newInstance(rect: Rect, layout: Int, side: Boolean) =
			InfoDialogFragment().apply {
				// The anchor rect, content layout id and side flag live in arguments so they
				// survive recreation. They are read back in onCreateView and onViewCreated.
				arguments = (arguments ?: Bundle()).apply {
					putParcelable("rect", rect)
					putInt("layout", layout)
					putBoolean("side", side)
				}
			}

		// endregion

	}

	// region Fields

	override val duration: Long = 70

	/**
	 * Always true here, so the tap-to-dismiss branch below always runs.
	 */
	private val dismissOnTouch = true

	// endregion

	// region Fragment

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// The style must be set in onCreate, before the dialog is created, to take effect.
		setStyle(STYLE_NO_TITLE, R.style.SupercellIdInfoDialogTheme)
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
		inflater.inflate(R.layout.fragment_info_dialog, container, false).apply {
			// The content layout is attached directly into the info_dialog_content frame inside
			// the wrapper.
			arguments?.getInt("layout")?.let { content ->
				inflater.inflate(content, this.findViewById<FrameLayout>(R.id.info_dialog_content), true)
			}
		}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		if (dismissOnTouch) {
			// Sound is turned off so a dismiss tap on the backdrop is silent.
			view.isSoundEffectsEnabled = false
			view.setOnClickListener(DismissOnClickListener(this))
		}

		// A missing rect falls back to an empty Rect at 0,0.
		val viewRect = (arguments?.getParcelable("rect") as? Rect) ?: Rect()
		// A missing flag counts as false.
		val below = arguments?.getBoolean("side") == true

		requireView().findViewById<FrameLayout>(R.id.dialogContainer).apply {
			// The container starts fully transparent. InfoDialogLayoutAction receives it along
			// with the rect and side flag to handle positioning.
			alpha = 0f
			doOnLayout(InfoDialogLayoutAction(this, this@InfoDialogFragment, below, view, viewRect))
		}
	}

	override fun animateDismiss() {
		super.animateDismiss()
		// After super starts the base dismissal, the container shrinks to 70% over the 70 ms
		// duration. The view is null-checked because it may already be gone.
		view?.findViewById<FrameLayout>(R.id.dialogContainer)?.animate()?.apply {
			duration = this@InfoDialogFragment.duration
			interpolator = Interpolators.standard()
			scaleX(0.7f)
			scaleY(0.7f)
			start()
		}
	}

	// endregion

}
