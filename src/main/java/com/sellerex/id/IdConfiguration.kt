package com.sellerex.id

/** The game's configuration for the SDK, from the delegate's getConfig. apiUrl is the server's base URL. */
data class IdConfiguration(
    val apiUrl: String,
    val game: String,
    val language: String,
    val socialFeatureEnabled: Boolean
)
