package com.sellerex.id.analytics

import android.util.Log

/** Records the SDK's events while enabled: each is kept in events and logged. */
class AnalyticsTracker {
    @Volatile
    var enabled = true

    val events: MutableList<String> = java.util.Collections.synchronizedList(ArrayList())

    fun logEvent(category: String, action: String, label: String?) {
        if (!enabled) return
        val event = listOfNotNull(category, action, label).joinToString("/")
        events.add(event)
        Log.d("SupercellIdAnalytics", event)
    }
}
