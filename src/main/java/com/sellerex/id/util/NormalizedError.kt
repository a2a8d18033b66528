/*
 * Turns exceptions or error codes into a set of localization keys for an error's title, text and
 * button, plus a key reported in-game, and carries that set across Android parcels. fromException
 * sends server exceptions to fixed server texts with an error-code replacement, and sends every
 * other exception through fromErrorKey. fromErrorKey logs the error to analytics and falls back to
 * generic keys when no localized heading exists. The parcel constructor must read fields in
 * exactly the order writeToParcel writes them.
 */
package com.sellerex.id.util

import android.os.Parcel
import android.os.Parcelable
import com.sellerex.id.SupercellId
import com.sellerex.id.api.ApiError
import com.sellerex.id.api.ApiServerException

class NormalizedError(
    val titleKey: String,
    val textKey: String,
    val buttonKey: String,
    val textReplacement: Pair<String, String>?,
    val ingameKey: String
) : KParcelable {

    /**
     * Reads fields in the order writeToParcel writes them; the two replacement strings come
     * between buttonKey and ingameKey.
     */
    private constructor(parcel: Parcel) : this(
        titleKey = parcel.readString()!!,
        textKey = parcel.readString()!!,
        buttonKey = parcel.readString()!!,
        textReplacement = readTextReplacement(parcel),
        ingameKey = parcel.readString()!!
    )

    /**
     * A null textReplacement is written as two null strings, and readTextReplacement turns it back
     * into null, so the round trip keeps a missing pair.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(titleKey)
        dest.writeString(textKey)
        dest.writeString(buttonKey)
        dest.writeString(textReplacement?.first)
        dest.writeString(textReplacement?.second)
        dest.writeString(ingameKey)
    }

    override fun describeContents() = 0

    /**
     * Compares all five fields, matching hashCode, so equal errors hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NormalizedError) return false

        if (titleKey != other.titleKey) return false
        if (textKey != other.textKey) return false
        if (buttonKey != other.buttonKey) return false
        if (textReplacement != other.textReplacement) return false
        if (ingameKey != other.ingameKey) return false

        return true
    }

    override fun hashCode(): Int {
        var result = titleKey.hashCode()
        result = 31 * result + textKey.hashCode()
        result = 31 * result + buttonKey.hashCode()
        result = 31 * result + (textReplacement?.hashCode() ?: 0)
        result = 31 * result + ingameKey.hashCode()
        return result
    }

    override fun toString(): String {
        return "NormalizedError(" +
                "titleKey=$titleKey, " +
                "textKey=$textKey, " +
                "buttonKey=$buttonKey, " +
                "textReplacement=$textReplacement, " +
                "ingameKey=$ingameKey)"
    }

    companion object {
        private val serverErrorPattern = Regex("^server_([0-9]+)$")

        /**
         * Returns null unless both strings are present, so a half-written pair is dropped.
         */
        private fun readTextReplacement(parcel: Parcel): Pair<String, String>? {
            val errorCodeKey = parcel.readString()
            val errorCode = parcel.readString()

            return if (errorCodeKey != null && errorCode != null) Pair(errorCodeKey, errorCode)
            else null
        }

        /**
         * A server exception with errorCode 503 gives the server texts, the replacement
         * ("error_code", "503") and the in-game key "server_503". An ApiError goes through its own
         * code, and any other exception counts as "generic".
         */
        fun fromException(exception: Exception): NormalizedError {
            return when (exception) {
                is ApiServerException -> {

                    return NormalizedError(
                        titleKey = "api_error_server_heading",
                        textKey = "api_error_server_description",
                        buttonKey = "api_error_server_btn",
                        textReplacement = Pair("error_code", "${exception.errorCode}"),
                        ingameKey = "server_${exception.errorCode}"
                    )
                }
                is ApiError -> fromErrorKey(exception.errorCode)
                else -> fromErrorKey("generic")
            }
        }

        /**
         * A blank code becomes "generic" before it is tracked. If "rate_limited" has no localized
         * heading, the title, text and button use the generic keys, but ingameKey stays
         * "rate_limited".
         */
        fun fromErrorKey(error: String): NormalizedError {
            val errorKey = error.ifBlank { "generic" }

            SupercellId.sharedServices.analytics.trackEvent("Error", errorKey)

            // Fall back to the generic texts when no localization exists for this error
            val localizedKey =
                if (SupercellId.sharedServices.localization.getText("api_error_${errorKey}_heading") != null) errorKey
                else "generic"

            return NormalizedError(
                titleKey = "api_error_${localizedKey}_heading",
                textKey = "api_error_${localizedKey}_description",
                buttonKey = "api_error_${localizedKey}_btn",
                textReplacement = null,
                ingameKey = errorKey
            )
        }

        /**
         * The framework uses this creator to rebuild instances through the private parcel
         * constructor.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<NormalizedError> = object : Parcelable.Creator<NormalizedError> {
            override fun createFromParcel(parcel: Parcel): NormalizedError = NormalizedError(parcel)

            override fun newArray(size: Int): Array<NormalizedError?> = arrayOfNulls(size)
        }
    }
}
