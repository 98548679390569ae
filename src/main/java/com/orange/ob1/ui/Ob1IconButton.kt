/*
 * A button that draws its label underlined while it is pressed, by setting the paint's underline
 * flag just before each normal draw.
 */
package com.orange.ob1.ui

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

class Ob1IconButton : AppCompatButton
{
    constructor(context: Context) : super(context)

    override fun onDraw(canvas: Canvas)
    {
        // The flag is recomputed on every draw, so the underline follows the current press state.
        paint.isUnderlineText = isPressed
        super.onDraw(canvas)
    }

    constructor(
        context: Context,
        attrs: AttributeSet
    ) : super(context, attrs)

}
