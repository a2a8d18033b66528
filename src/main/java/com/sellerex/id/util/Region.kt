package com.sellerex.id.util

import java.util.Locale

/** A region for phone numbers: its code, name and calling code. */
class Region(val code: String, val name: String, val callingCode: String) {
    fun sectionTitle(): String = name.take(1).uppercase()

    companion object {
        val regions: List<Region> by lazy {
            Locale.getISOCountries().map { Region(it.lowercase(), Locale("", it).displayCountry, "") }.sortedBy { it.name }
        }
    }
}
