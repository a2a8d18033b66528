package com.sellerex.id

/** A friend the game itself knows, by the game's account id. */
data class IdIngameFriend(val accountId: String, val name: String?)
