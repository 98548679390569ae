/*
 * Text view that, when constructed, applies a custom font through ViewHelper from the
 * CustomTextView styleable attributes, starting from the platform's default text view style.
 */
package com.evdedex.lpdatepicker.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.orange.mysosh.R
import app.ui3.ViewHelper

/**
 * Text view styled from the CustomTextView attributes.
 */
class CustomTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs, android.R.attr.textViewStyle) {

    init {
        ViewHelper.applyCustomFont(this, context, attrs, R.styleable.CustomTextView)
    }
}
