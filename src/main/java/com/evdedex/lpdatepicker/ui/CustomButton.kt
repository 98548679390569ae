/*
 * Button that, when constructed, applies a custom font through ViewHelper from the CustomTextView
 * styleable attributes, starting from the theme's button style.
 */
package com.evdedex.lpdatepicker.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import com.orange.mysosh.R
import app.ui3.ViewHelper

/**
 * Button styled from the CustomTextView attributes.
 */
class CustomButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatButton(context, attrs, R.attr.buttonStyle) {

    init {
        ViewHelper.applyCustomFont(this, context, attrs, R.styleable.CustomTextView)
    }
}
