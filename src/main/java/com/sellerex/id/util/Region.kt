package com.sellerex.id.util

import com.google.i18n.phonenumbers.PhoneNumberUtil
import java.text.Collator
import java.text.Normalizer
import java.util.Locale

/** A region for phone numbers: its code, name and calling code. */
class Region(val code: String, val name: String, val callingCode: String) {
    /** The name's first letter without its accents, so Åland stands under A. */
    fun sectionTitle(): String = Normalizer.normalize(name.take(1), Normalizer.Form.NFD).take(1).uppercase()

    companion object {
        /** Every region that has a calling code, by name in the device's language. */
        val regions: List<Region> by lazy {
            val phoneNumbers = PhoneNumberUtil.getInstance()
            val collator = Collator.getInstance()
            phoneNumbers.supportedRegions.map {
                Region(it.lowercase(Locale.ROOT), Locale("", it).displayCountry, phoneNumbers.getCountryCodeForRegion(it).toString())
            }.sortedWith(compareBy(collator) { it.name })
        }
    }
}
