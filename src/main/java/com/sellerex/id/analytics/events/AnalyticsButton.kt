/*
 * The buttons buttonClicked can log; each constant's name becomes the label.
 */
package com.sellerex.id.analytics.events

enum class AnalyticsButton {
    CANCEL_BUTTON_01
}
