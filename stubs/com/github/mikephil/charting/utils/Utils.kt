// Stand-in for MPAndroidChart's utils (not served): the view port (content area of the chart),
// the value-to-pixel transformer, points and text measuring.
package com.github.mikephil.charting.utils

import android.graphics.Paint
import android.graphics.RectF

class MPPointF(@JvmField var x: Float, @JvmField var y: Float)

class ViewPortHandler {
    val contentRect = RectF()
    var chartWidth = 0f
        private set
    var chartHeight = 0f
        private set

    fun setChartDimens(width: Float, height: Float, left: Float, top: Float, right: Float, bottom: Float) {
        chartWidth = width
        chartHeight = height
        contentRect.set(left, top, width - right, height - bottom)
    }

    fun offsetRight() = chartWidth - contentRect.right
    fun isInBoundsX(x: Float) = x >= contentRect.left - 1 && x <= contentRect.right + 1
}

/** Maps chart values (x from xMin to xMax, y from 0 to yMax) onto the view port's content area. */
class Transformer(private val viewPort: ViewPortHandler) {
    var xMin = 0f
    var xMax = 1f
    var yMax = 1f

    fun pointValuesToPixel(points: FloatArray) {
        val r = viewPort.contentRect
        for (i in points.indices step 2) {
            points[i] = r.left + (points[i] - xMin) / (xMax - xMin) * r.width()
            if (i + 1 < points.size) points[i + 1] = r.bottom - points[i + 1] / yMax * r.height()
        }
    }
}

object Utils {
    @JvmStatic
    fun calcTextWidth(paint: Paint, text: String?): Int = paint.measureText(text ?: "").toInt()
}
