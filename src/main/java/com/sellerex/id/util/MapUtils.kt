package com.sellerex.id.util

infix fun <K, V> Map<K, V>.plusOptional(map: Map<K, V>?): Map<K, V> {
    return if (map == null) {
        this

    } else {
        // On duplicate keys, entries from map override this map's entries.
        this + map
    }
}

fun <K, V: Any> mapOfNotNullValues(vararg pairs: Pair<K, V?>): Map<K, V> {
    // Pairs with null values are dropped, and among duplicate keys the last remaining pair wins.
    return pairs.mapNotNull { (key, value) ->
        value?.let { key to it }
    }.toMap()
}
