package com.sellerex.id.ui

import android.os.Bundle
import android.view.View
import com.sellerex.id.R
import com.sellerex.id.view.WidthAdjustingMultilineButton

/**
 * One-button message dialog. Its Builder stores string keys, optional replacements and a
 * destructive flag in the fragment's arguments. onViewCreated wires the OK button to a listener
 * that calls onOkListener and then animates the dismissal.
 */
class SingleButtonDialog : MessageDialogFragment() {

	// region Additional API

	class Builder(private val titleKey: String, private val okButtonKey: String, private val cancelButtonKey: String) {

		/**
		 * textKey and titleReplacement are set through chained setters. textReplacement and
		 * destructive are public vars assigned directly.
		 */
		private var textKey: String? = null
		private var titleReplacement: Pair<String, String>? = null
		var textReplacement: Pair<String, String>? = null
		var destructive: Boolean = false

		/**
		 * Returns the Builder itself, so setter calls can be chained before build().
		 */
		fun setTextKey(textKey: String) = apply { this.textKey = textKey }

		fun setTitleReplacement(titleReplacement: Pair<String, String>) =
			apply { this.titleReplacement = titleReplacement }

		fun build() = SingleButtonDialog().apply {
			arguments = (arguments ?: Bundle()).apply {
				putString("titleKey", titleKey)
				putString("textKey", textKey)
				putString("okButtonKey", okButtonKey)
				putString("cancelButtonKey", cancelButtonKey)
				// Each Pair becomes a two-element list [first, second] because a Bundle has no
				// Pair type. An unset pair stores null.
				putStringArrayList("titleStringKey", titleReplacement?.let { arrayListOf(it.first, it.second) })
				putStringArrayList("textStringKey", textReplacement?.let { arrayListOf(it.first, it.second) })
				// The flag is always written, defaulting to false.
				putBoolean("destructiveKey", destructive)
			}
		}
	}

	// endregion

	// region Fields

	var onOkListener: ((dialog: SingleButtonDialog) -> Unit)? = null

	// endregion

	// region Fragment

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// The listener keeps this dialog so it can disable the OK button and then reach
		// onOkListener.
		requireView().findViewById<WidthAdjustingMultilineButton>(R.id.okButton)
			.setOnClickListener(SingleButtonOkListener(this))
	}

	// endregion

}
