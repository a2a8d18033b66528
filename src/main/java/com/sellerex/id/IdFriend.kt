/*
 * A friend from the server's friend list; name and avatar may be null.
 */
package com.sellerex.id

data class IdFriend(val supercellId: String, val name: String?, val avatarImage: String?)
