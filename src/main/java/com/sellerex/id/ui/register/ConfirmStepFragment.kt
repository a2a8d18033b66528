/*
 * The third register step. It shows the address, fetches the legal links and sends the
 * registration. The legal request is made once. Two mapped Deferreds share its parsed JSON and
 * pull out the terms and privacy addresses. Each address goes to a handler that holds this
 * fragment only through a weak reference. register builds its request body from the flow's email,
 * phone and marketing choice.
 */
package com.sellerex.id.ui.register

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spanned
import android.text.style.StyleSpan
import android.util.Log
import android.view.View
import android.widget.TextView
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.api.ResponseBodyReader
import com.sellerex.id.api.ResponseHandler
import com.sellerex.id.api.request
import com.sellerex.id.ui.BaseFragment
import com.sellerex.id.ui.text.SpanHelper
import com.sellerex.id.util.map
import com.sellerex.id.util.subscribe
import com.sellerex.id.util.then
import org.json.JSONObject
import java.lang.ref.WeakReference

/**
 * Step 3: the address the account is made for, the terms and privacy texts (linked once the server
 * has given their addresses) and the register button. A registration the server takes ends the
 * pending one and closes the window; its error shows the error popup.
 */
class ConfirmStepFragment : RegisterStepFragment(R.layout.fragment_register_confirm_step) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        SpanHelper.setSpannedText(view.findViewById(R.id.termsTextView), "register_terms_text", StyleSpan(Typeface.BOLD), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        SpanHelper.setSpannedText(view.findViewById(R.id.privacyTextView), "register_privacy_text", StyleSpan(Typeface.BOLD), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val api = SupercellId.sharedServices.api
        // The request, the response check, the body read and the parse each run off the main
        // thread in turn. A failure at any step reaches both subscribers.
        val links = api.request("/api/account/v1/legal").then(ResponseHandler(api)).then(ResponseBodyReader).then { JSONObject(it) }
        val ref = WeakReference<RegisterStepFragment>(this)
        val failure: (Exception) -> Unit = { Log.w("SupercellId", "legal links", it) }
        // No owner is given, so the handlers are called even after the fragment is gone; they
        // reach the fragment only through ref.
        links.map { it.getString("terms") }.subscribe(TermsLinkHandler(ref), failure, null)
        links.map { it.getString("privacy") }.subscribe(PrivacyLinkHandler(ref), failure, null)
        view.findViewById<View>(R.id.registerButton).setOnClickListener { register(it) }
        onShown()
    }

    override fun onShown() {
        val flow = flowFragment ?: return
        view?.findViewById<TextView>(R.id.confirmTextView)?.let {
            // An email is shown before a phone, and with neither the address is left blank.
            SpanHelper.setText(it, "register_confirm_text", "address" to (flow.email ?: flow.phone ?: ""))
        }
    }

    private fun register(button: View) {
        val flow = flowFragment ?: return
        // On Android, JSONObject.put with a null value removes the key, so only the address in use
        // is sent.
        val body = JSONObject().put("email", flow.email).put("phone", flow.phone).put("acceptMarketing", flow.acceptMarketing)
        val api = SupercellId.sharedServices.api
        api.request("/api/account/v1/register", body).then(ResponseHandler(api)).subscribe({
            // The pending registration is cleared only on success. A failure keeps it and goes to
            // RegisterErrorHandler.
            SupercellId.clearPendingRegistration()
            BaseFragment.handleCloseAction(button)
        }, { RegisterErrorHandler(this, it) }, this)
    }
}
