package com.sellerex.id.view

import android.content.Context
import android.util.AttributeSet
import android.widget.Button

/** A button whose text may take several lines. */
class WidthAdjustingMultilineButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : Button(context, attrs)
