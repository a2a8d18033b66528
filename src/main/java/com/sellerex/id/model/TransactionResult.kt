package com.sellerex.id.model

import com.sellerex.id.api.ModelFactory
import org.json.JSONObject

/** The server's answer to a claim or a donation answer. */
data class TransactionResult(val transactionId: String?, val status: String, val message: String?) {
    companion object : ModelFactory<TransactionResult> {
        override fun fromJson(json: JSONObject) =
            TransactionResult(json.stringOrNull("transactionId"), json.optString("status"), json.stringOrNull("message"))
    }
}
