package com.sellerex.id.model

/** The player's messages, by their text keys. */
data class Inbox(val messages: List<String>)
