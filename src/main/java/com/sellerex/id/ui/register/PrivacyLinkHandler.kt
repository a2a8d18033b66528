/*
 * For a given URL, sets the privacy text view to the register_privacy_text key, linked to that URL
 * with an exclusive URLSpan. The fragment is held weakly, so nothing happens once it or its view
 * is gone.
 */
package com.sellerex.id.ui.register

import android.text.Spanned
import android.text.style.URLSpan
import android.widget.TextView
import com.sellerex.id.R
import com.sellerex.id.ui.text.SpanHelper
import java.lang.ref.WeakReference

internal class PrivacyLinkHandler(
    private val fragmentRef: WeakReference<RegisterStepFragment>
) : Function1<String, Unit> {
    override fun invoke(url: String) {
        fragmentRef.get()?.let {
            SpanHelper.setSpannedText(it.view?.findViewById<TextView>(R.id.privacyTextView) ?: return@let, "register_privacy_text", URLSpan(url), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}
