package com.sellerex.id.util.store

import com.sellerex.id.IdAccount
import com.sellerex.id.model.IdProfile

/**
 * The current account, its profile when loaded, and how binding it to the game went (with the web
 * URL the game gave for a bound account).
 */
data class AccountUpdate(
    val account: IdAccount?,
    val profile: IdProfile? = null,
    val binding: Binding = Binding.NONE,
    val webUrl: String? = null
) {
    enum class Binding { NONE, BOUND, ALREADY_BOUND, FAILED }
}
