package com.cyrobex.rawmaterialissueentry.util

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * The app's standard single-line text input.
 */
class DefaultEditInput(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs)
