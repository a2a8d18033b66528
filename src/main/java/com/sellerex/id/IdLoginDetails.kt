/*
 * A login started but not yet finished, as the game's storage keeps it.
 */
package com.sellerex.id

data class IdLoginDetails(val email: String?, val phone: String?, val remember: Boolean, val loginRequestSent: Boolean)
