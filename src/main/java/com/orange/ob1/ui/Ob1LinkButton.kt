/*
 * Button that underlines its text while pressed, or always when linkAlwaysUnderlined is set from
 * code or XML.
 */
package com.orange.ob1.ui

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatButton

import com.orange.ob1.R

/**
 * Button with feedback indicating click action:
 * underline the text when clicked
 */
class Ob1LinkButton : AppCompatButton {

    var linkAlwaysUnderlined: Boolean = false

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.Ob1LinkButton)
        // Without the attribute the flag keeps its default of false.
        if (typedArray.hasValue(R.styleable.Ob1LinkButton_linkAlwaysUnderlined)) {
            linkAlwaysUnderlined = typedArray.getBoolean(R.styleable.Ob1LinkButton_linkAlwaysUnderlined, false)
        }
        typedArray.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        // Recomputed before super.onDraw on every draw, so the text paint follows the current
        // pressed state.
        paint.isUnderlineText = isPressed || linkAlwaysUnderlined
        super.onDraw(canvas)
    }
}
