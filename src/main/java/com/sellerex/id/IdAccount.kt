package com.sellerex.id

/** An account the game keeps in its storage; empty strings come in as null through the bridge. */
data class IdAccount(
    val supercellId: String?,
    val email: String?,
    val phone: String?,
    val playerId: String?,
    val scidToken: String?,
    val error: String?,
    val rememberMe: Boolean
)
