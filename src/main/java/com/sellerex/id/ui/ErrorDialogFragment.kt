/*
 * Shows a NormalizedError passed as the "error" argument. It writes the error's title, text and
 * button label, and makes the OK button dismiss the dialog. The content container pops in with a
 * bouncy spring from 80% to full size. On dismissal the main activity is told the dialog is gone.
 */
package com.sellerex.id.ui

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import com.sellerex.id.R
import com.sellerex.id.ui.text.SpanHelper
import com.sellerex.id.util.NormalizedError
import com.sellerex.id.util.addArgument
import com.sellerex.id.view.WidthAdjustingMultilineButton

open class ErrorDialogFragment : BaseDialogFragment() {

	companion object {

		// region Constructors & Cleanup

		fun newInstance(error: NormalizedError) = ErrorDialogFragment().addArgument("error", error)

		// endregion

	}

	// region Fragment

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
		inflater.inflate(R.layout.fragment_error_dialog, container, false)

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		// The labels are filled only when an error argument exists. Otherwise they keep whatever
		// the layout defines.
		arguments?.getParcelable<NormalizedError>("error")?.let { error ->
			SpanHelper.setText(
				requireView().findViewById(R.id.errorTitleTextView),
				error.titleKey
			)
			// The spread passes either no replacement or exactly one. For example, a null
			// textReplacement becomes an empty array, so only the key is used.
			SpanHelper.setText(
				requireView().findViewById(R.id.errorTextTextView),
				error.textKey,
				*error.textReplacement?.let { arrayOf(it) } ?: arrayOf()
			)
			// A blank or whitespace-only button key falls back to the generic button key.
			SpanHelper.setText(
				requireView().findViewById(R.id.errorOkButton),
				error.buttonKey.takeIf { !it.isBlank() } ?: "api_error_generic_btn"
			)
		}

		requireView().findViewById<WidthAdjustingMultilineButton>(R.id.errorOkButton)
			.setOnClickListener(ErrorOkListener(this))

		val errorContainer = requireView().findViewById<LinearLayout>(R.id.errorContainer)
		// Starting at 0.8 scale gives the springs room to grow. Damping 0.3 is well below 1, so
		// the scale overshoots 1 and settles after a few bounces.
		errorContainer.scaleX = 0.8f
		errorContainer.scaleY = 0.8f
		SpringAnimation(errorContainer, DynamicAnimation.SCALE_X, 1f).apply {
			spring.dampingRatio = 0.3f
			spring.stiffness = 400f
			start()
		}

		// SpringAnimation drives one property, so the Y axis needs its own animation with the same
		// spring settings to scale evenly.
		SpringAnimation(errorContainer, DynamicAnimation.SCALE_Y, 1f).apply {
			spring.dampingRatio = 0.3f
			spring.stiffness = 400f
			start()
		}
	}

	override fun onDismiss(dialog: DialogInterface) {
		super.onDismiss(dialog)
		// getMainActivity may return null, and in that case nothing is notified.
		ActivityHelper.getMainActivity(this)?.onDialogDismissed(this)
	}

	// endregion

}
