/*
 * Two-button message dialog. The Builder packs string keys into the fragment's arguments.
 * onViewCreated attaches the cancel and OK buttons to listeners that each report a ButtonType
 * through onResultListener and then animate the dismissal.
 */
package com.sellerex.id.ui

import android.os.Bundle
import android.view.View
import com.sellerex.id.R
import com.sellerex.id.view.WidthAdjustingMultilineButton

class ConfirmDialog : MessageDialogFragment() {

	// region Additional API

	class Builder(private val titleKey: String, private val okButtonKey: String, private val cancelButtonKey: String) {

		private var textKey: String? = null
		private var titleReplacement: Pair<String, String>? = null
		private var textReplacement: Pair<String, String>? = null

		/**
		 * The keys go into the arguments Bundle, which Android keeps across fragment recreation.
		 */
		fun build() = ConfirmDialog().apply {
			arguments = (arguments ?: Bundle()).apply {
				putString("titleKey", titleKey)
				putString("textKey", textKey)
				putString("okButtonKey", okButtonKey)
				putString("cancelButtonKey", cancelButtonKey)
				// A Pair cannot be put in a Bundle directly, so a replacement is stored as the
				// two-element list [first, second]. A null pair stores null under the key.
				putStringArrayList("titleStringKey", titleReplacement?.let { arrayListOf(it.first, it.second) })
				putStringArrayList("textStringKey", textReplacement?.let { arrayListOf(it.first, it.second) })
			}
		}
	}

	// endregion

	// region Fields

	var onResultListener: ((dialog: ConfirmDialog, result: ButtonType) -> Unit)? = null

	// endregion

	// region Fragment

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// Each button gets a listener that holds this dialog, so the click can disable the tapped
		// button and call back through onResultListener.
		requireView().findViewById<WidthAdjustingMultilineButton>(R.id.cancelButton)
			.setOnClickListener(ConfirmCancelListener(this))
		requireView().findViewById<WidthAdjustingMultilineButton>(R.id.okButton)
			.setOnClickListener(ConfirmOkListener(this))
	}

	// endregion

}
