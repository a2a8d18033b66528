package com.sellerex.id.util

import com.sellerex.id.R

/**
 * A list row identified only by its message key. Any two MessageRows are the same kind, and
 * content checks, equality and hashing all depend on messageKey alone.
 */
class MessageRow(val messageKey: String) : ListItem {

    override val layoutRes = R.layout.list_item_message

    override fun isSameKind(other: ListItem) = other is MessageRow

    override fun isSameContent(other: ListItem) = when (other) {
        is MessageRow -> messageKey == other.messageKey
        else -> false
    }

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other is MessageRow -> messageKey == other.messageKey
            else -> false
        }
    }

    /**
     * Consistent with equals, so equal rows produce the same hash.
     */
    override fun hashCode(): Int {
        return messageKey.hashCode()
    }

    override fun toString(): String {
        return "MessageRow(messageKey=$messageKey)"
    }

}
