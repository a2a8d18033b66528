/*
 * Names the two button kinds, positive and negative.
 */
package com.sellerex.id.ui

enum class ButtonType { POSITIVE, NEGATIVE }
