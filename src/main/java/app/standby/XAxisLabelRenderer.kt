/*
 * Draws the x-axis labels of an MPAndroidChart chart the way XAxisRenderer does, except that any
 * label the formatter turns into "-" is painted with labelColor. Entry positions are turned into
 * pixels by the transformer. Each one inside the viewport gets its label, shifted against clipping
 * at the first and last entries when the axis enables that.
 */
package app.standby

import android.graphics.Canvas
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.renderer.XAxisRenderer
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler

/**
 * labelColor starts at 0, which as an ARGB color is fully transparent, until the caller sets it.
 */
internal class XAxisLabelRenderer(viewPortHandler: ViewPortHandler, xAxis: XAxis, trans: Transformer) : XAxisRenderer(viewPortHandler, xAxis, trans) {

    // Color applied to "-" labels
    var labelColor: Int = 0

    override fun drawLabels(c: Canvas?, pos: Float, anchor: MPPointF?) {
        val labelRotationAngleDegrees = mXAxis.labelRotationAngle
        val centeringEnabled = mXAxis.isCenterAxisLabelsEnabled
        val defaultLabelColor = mAxisLabelPaint.color

        // pre allocate to save performance (dont allocate in loop)
        val positions = FloatArray(mXAxis.mEntryCount * 2)
        // Only even slots get an entry's x and odd slots stay 0; with 3 entries the array has 6
        // slots, and indices 0, 2 and 4 hold entries 0, 1 and 2.
        var i = 0
        while (i < positions.size) {
            // only fill x values
            if (centeringEnabled) {
                positions[i] = mXAxis.mCenteredEntries[i / 2]
            } else {
                positions[i] = mXAxis.mEntries[i / 2]
            }
            i += 2
        }

        mTrans.pointValuesToPixel(positions)

        var i2 = 0
        while (i2 < positions.size) {
            var x = positions[i2]

            if (mViewPortHandler.isInBoundsX(x)) {
                // Label text always comes from mEntries, even when x was taken from the centered
                // entries.
                val label = mXAxis.valueFormatter.getAxisLabel(mXAxis.mEntries[i2 / 2], mXAxis)
                if (label == "-") {
                    mAxisLabelPaint.color = labelColor
                } else {
                    mAxisLabelPaint.color = defaultLabelColor
                }
                // The last of two or more labels moves left by half its width only when it is
                // wider than twice the right offset and runs past the chart width. The first label
                // always moves right by half its width, which also covers a single entry.
                if (mXAxis.isAvoidFirstLastClippingEnabled) {
                    // avoid clipping of the last
                    if (i2 / 2 == mXAxis.mEntryCount - 1 && mXAxis.mEntryCount > 1) {
                        val width = Utils.calcTextWidth(mAxisLabelPaint, label).toFloat()

                        if (width > mViewPortHandler.offsetRight() * 2
                            && x + width > mViewPortHandler.chartWidth)
                            x -= width / 2

                        // avoid clipping of the first
                    } else if (i2 == 0) {
                        val width = Utils.calcTextWidth(mAxisLabelPaint, label).toFloat()
                        x += width / 2
                    }
                }

                drawLabel(c, label, x, pos, anchor, labelRotationAngleDegrees)
            }

            i2 += 2
        }
        // Restores the paint color so that a final "-" label does not leave labelColor on the
        // paint for later drawing.
        mAxisLabelPaint.color = defaultLabelColor
    }
}
