package com.sellerex.id

/** A game connected to the account, with the player's name in it. */
data class IdConnectedGame(val game: String, val name: String?)
