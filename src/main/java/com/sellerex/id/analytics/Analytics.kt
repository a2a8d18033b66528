/*
 * Turns the SDK's shop and button events into category, action and label strings for the tracker.
 * Numbers become their decimal text and buttons their enum name, and setEnabled stops or resumes
 * recording.
 */
package com.sellerex.id.analytics

import com.sellerex.id.analytics.events.AnalyticsButton

/** The SDK's events, as the tracker records them. */
class Analytics(private val tracker: AnalyticsTracker) {
    fun setEnabled(enabled: Boolean) {
        tracker.enabled = enabled
    }

    fun trackEvent(category: String, action: String) = tracker.logEvent(category, action, null)

    fun logItemsFetched(count: Int) = tracker.logEvent("Shop", "Items fetched", count.toString())

    fun recordPurchase(value: Int) = tracker.logEvent("Shop", "Purchase", value.toString())

    fun buttonClicked(button: AnalyticsButton) = tracker.logEvent("Button", "Clicked", button.name)
}
