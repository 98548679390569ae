/*
 * Sets a TextPaint to fill or stroke from a DrawStyle; as an UpdateAppearance span, it changes how
 * glyphs are painted.
 */
package text.span

import android.graphics.Paint
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import y1.DrawStyle
import y1.FillStyle
import y1.StrokeStyle

/**
 * Applies a fill or stroke [DrawStyle] to text.
 */
class StrokeCharacterStyle(val drawStyle: DrawStyle) : CharacterStyle(), UpdateAppearance {

    override fun updateDrawState(paint: TextPaint?) {
        if (paint != null) {
            val style = drawStyle
            // Fill returns early and leaves any earlier stroke width, cap or join on the paint as
            // it was.
            if (style == FillStyle) {
                paint.style = Paint.Style.FILL
                return
            }
            // Any DrawStyle other than FillStyle or StrokeStyle throws.
            if (style !is StrokeStyle) {
                throw NoWhenBranchMatchedException()
            }
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = style.strokeWidth
            paint.strokeMiter = style.strokeMiter
            val join = style.join
            // Uses the same code mapping as BulletLeadingMarginSpan: unknown join codes become
            // MITER and unknown cap codes BUTT.
            paint.strokeJoin = if (join == 0) Paint.Join.MITER else if (join == 1) Paint.Join.ROUND else if (join == 2) Paint.Join.BEVEL else Paint.Join.MITER
            val cap = style.cap
            paint.strokeCap = if (cap == 0) Paint.Cap.BUTT else if (cap == 1) Paint.Cap.ROUND else if (cap == 2) Paint.Cap.SQUARE else Paint.Cap.BUTT
            paint.pathEffect = null
        }
    }
}
