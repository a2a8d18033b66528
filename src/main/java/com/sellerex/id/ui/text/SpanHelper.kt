package com.sellerex.id.ui.text

import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.widget.TextView
import com.sellerex.id.SupercellId

object SpanHelper {
    /** Shows the text of key (the key itself where there is none). */
    @JvmStatic
    fun setText(textView: TextView, key: String, vararg replacements: Pair<String, String>) {
        textView.text = SupercellId.sharedServices.localization.getText(key, *replacements) ?: key
    }

    /** Shows the text of key with span over its part in [brackets], which are dropped. */
    @JvmStatic
    fun setSpannedText(textView: TextView, key: String, span: Any, flags: Int) {
        val text = SupercellId.sharedServices.localization.getText(key) ?: key
        val start = text.indexOf('[')
        val end = text.indexOf(']', start + 1)
        val spanned = SpannableString(text.replace("[", "").replace("]", ""))
        if (start >= 0 && end > start) spanned.setSpan(span, start, end - 1, flags)
        textView.text = spanned
        textView.movementMethod = LinkMovementMethod.getInstance()
    }
}
