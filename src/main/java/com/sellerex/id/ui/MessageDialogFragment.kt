package com.sellerex.id.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.sellerex.id.R
import com.sellerex.id.ui.text.SpanHelper

/**
 * A dialog with a title, a text and its buttons, from the keys its builder writes: titleKey, textKey,
 * okButtonKey, cancelButtonKey, the replacements titleStringKey and textStringKey, and destructiveKey.
 */
open class MessageDialogFragment : BaseDialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_base_dialog, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = arguments ?: return
        fun replacement(key: String) = args.getStringArrayList(key)?.let { arrayOf(it[0] to it[1]) } ?: arrayOf()
        fun show(id: Int, key: String?, vararg replacements: Pair<String, String>) = view.findViewById<TextView>(id)?.let {
            if (key == null) it.visibility = View.GONE else SpanHelper.setText(it, key, *replacements)
        }
        show(R.id.titleTextView, args.getString("titleKey"), *replacement("titleStringKey"))
        show(R.id.textTextView, args.getString("textKey"), *replacement("textStringKey"))
        show(R.id.okButton, args.getString("okButtonKey"))
        show(R.id.cancelButton, args.getString("cancelButtonKey"))
        // A destructive ok button (deleting, logging out) shows in red.
        if (args.getBoolean("destructiveKey")) view.findViewById<TextView>(R.id.okButton)?.setTextColor(ContextCompat.getColor(view.context, R.color.destructive))
        // Cancel closes the dialog unless the dialog sets its own listener.
        view.findViewById<View>(R.id.cancelButton)?.setOnClickListener(DismissOnClickListener(this))
    }
}
