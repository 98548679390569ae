/*
 * A span that reserves no margin; when drawing the last line of a layout and that line is
 * ellipsized, it shifts the canvas right by the sum of EllipsisMeasure's left and right paddings.
 */
package text

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.style.LeadingMarginSpan
import textmetrics.ResourceValue
import textmetrics.TextDimens

class EllipsisMarginSpan : LeadingMarginSpan {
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
        // Without a layout or paint there is nothing to measure, so drawing is skipped.
        if (layout == null) return
        if (paint == null) return

        // Only the line holding start is checked; any line other than the last returns without
        // touching the canvas.
        val line = layout.getLineForOffset(start)

        val lastLine = layout.lineCount - 1
        if (line != lastLine) {
            return
        }

        val resourceValue: ResourceValue = TextDimens.DEFAULT

        val ellipsisCount = layout.getEllipsisCount(line)
        if (ellipsisCount > 0) {
            val leftPadding = EllipsisMeasure.leftPadding(layout, line, paint)
            val offset = EllipsisMeasure.rightPadding(layout, line, paint) + leftPadding

            if (offset == 0f) {
                return
            }

            // No save or restore happens here, so the shift stays in the canvas matrix for
            // whatever the caller draws next.
            canvas!!.translate(offset, 0f)
        }
    }

    /**
     * Zero width, so the span changes drawing only, not line breaking.
     */
    override fun getLeadingMargin(first: Boolean) = 0
}
