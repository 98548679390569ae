/*
 * Draws a bullet beside the line where the span starts, and reserves extra leading margin only
 * when the indentation is narrower than the bullet plus its gap. drawLeadingMargin sets the
 * paint's style, and its alpha if given, from drawStyle. It hands the canvas, paint, position and
 * a packed size to BulletDrawer, then puts the previous style and alpha back.
 */
package text.span

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.Spanned
import android.text.style.LeadingMarginSpan
import o3.Density
import w1.CornerShape
import y1.DrawStyle
import y1.FillStyle
import y1.StrokeStyle
import kotlin.math.round
import kotlin.math.roundToInt

/**
 * Draws a bullet in the leading margin of the first line of the span.
 */
class BulletLeadingMarginSpan(
    val shape: CornerShape,
    val strokeWidth: Float,
    val height: Float,
    gap: Float,
    val alpha: Float,
    val drawStyle: DrawStyle,
    val density: Density,
    indentation: Float
) : LeadingMarginSpan {

    /** Rounded width of the bullet plus the gap after it. */
    val bulletSpace: Int = (strokeWidth + gap).roundToInt()

    /** Indentation minus [bulletSpace]; negative when the bullet needs extra margin. */
    val marginOffset: Int = indentation.roundToInt() - bulletSpace

    override fun drawLeadingMargin(
        canvas: Canvas?,
        paint: Paint?,
        x: Int,
        dir: Int,
        top: Int,
        baseline: Int,
        bottom: Int,
        text: CharSequence?,
        start: Int,
        end: Int,
        first: Boolean,
        layout: Layout?
    ) {
        if (canvas != null) {
            val centerY = (top + bottom) / 2.0f
            // The bullet starts bulletSpace to the left of x, clamped at 0. For example, x=10 and
            // bulletSpace=14 gives 0.
            val left = (x - bulletSpace).coerceAtLeast(0)
            // The bullet is drawn only on the line where this span begins, so wrapped lines get
            // none. text must be a Spanned or the cast throws.
            if ((text as Spanned).getSpanStart(this) == start && paint != null) {
                val previousStyle = paint.style
                val style = drawStyle
                var previousAlpha: Int? = null
                // FillStyle and StrokeStyle are the only accepted styles; any other DrawStyle
                // throws.
                if (style == FillStyle) {
                    paint.style = Paint.Style.FILL
                } else {
                    if (style !is StrokeStyle) {
                        throw NoWhenBranchMatchedException()
                    }
                    paint.style = Paint.Style.STROKE
                    paint.strokeWidth = style.strokeWidth
                    paint.strokeMiter = style.strokeMiter
                    val cap = style.cap
                    // Cap codes are 0 BUTT, 1 ROUND and 2 SQUARE; any other value falls back to
                    // BUTT.
                    paint.strokeCap = if (cap == 0) {
                        Paint.Cap.BUTT
                    } else if (cap == 1) {
                        Paint.Cap.ROUND
                    } else {
                        if (cap == 2) Paint.Cap.SQUARE else Paint.Cap.BUTT
                    }
                    val join = style.join
                    // Join codes are 0 MITER, 1 ROUND and 2 BEVEL; any other value falls back to
                    // MITER.
                    paint.strokeJoin = if (join == 0) {
                        Paint.Join.MITER
                    } else if (join == 1) {
                        Paint.Join.ROUND
                    } else {
                        if (join == 2) Paint.Join.BEVEL else Paint.Join.MITER
                    }
                    // Clearing the path effect keeps the outline solid.
                    paint.pathEffect = null
                }
                // Width and height packed into one Long
                val size = (strokeWidth.toRawBits().toLong() shl 32) or (height.toRawBits().toLong() and 0xffffffffL)
                // size holds strokeWidth's float bits in the high 32 bits and height's in the low
                // 32.
                val drawBullet = BulletDrawer(this, size, dir, canvas, paint, left, centerY)
                // NaN means keep the paint's own alpha. Otherwise the 0..1 value is scaled to
                // 0..255, e.g. 0.4 → 102.
                if (!alpha.isNaN()) {
                    previousAlpha = paint.alpha
                    paint.alpha = round(alpha * 255.0f).toInt()
                }
                drawBullet.invoke()
                if (previousAlpha != null) {
                    paint.alpha = previousAlpha
                }
                paint.style = previousStyle
            }
        }
    }

    /**
     * The `first` flag is ignored, so every line gets the same margin. For example, indentation 10
     * with bulletSpace 14 gives offset -4, so the margin is 4; indentation 20 gives offset 6, so
     * the margin is 0.
     */
    override fun getLeadingMargin(first: Boolean): Int {
        val offset = marginOffset
        if (offset >= 0) {
            return 0
        }
        return Math.abs(offset)
    }
}
