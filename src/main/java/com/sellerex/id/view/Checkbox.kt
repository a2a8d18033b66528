/*
 * A plain CheckBox under the SDK's own view name.
 */
package com.sellerex.id.view

import android.content.Context
import android.util.AttributeSet
import android.widget.CheckBox

class Checkbox @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : CheckBox(context, attrs)
