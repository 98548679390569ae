// Stand-in for MPAndroidChart's renderers (not served): the bar renderer draws each data set's
// stacked bars in its colours and their values; the x-axis renderer draws the axis labels.
package com.github.mikephil.charting.renderer

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.ViewPortHandler

open class BarChartRenderer(
    @JvmField protected val mChart: BarChart?,
    @JvmField protected val mAnimator: ChartAnimator?,
    @JvmField protected val mViewPortHandler: ViewPortHandler?,
) {
    @JvmField protected val mRenderPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    @JvmField protected val mValuePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER; textSize = 24f }

    fun drawData(c: Canvas, trans: Transformer) {
        val data = mChart?.getData() ?: return
        val phase = mAnimator?.phaseY ?: 1f
        val half = data.barWidth / 2
        for (set in data.dataSets) for (entry in set.entries()) {
            var bottom = 0f
            for ((i, value) in entry.yVals.withIndex()) {
                val p = floatArrayOf(entry.x - half, bottom + value * phase, entry.x + half, bottom)
                trans.pointValuesToPixel(p)
                mRenderPaint.color = set.colors[i % set.colors.size]
                c.drawRect(RectF(p[0], p[1], p[2], p[3]), mRenderPaint)
                bottom += value * phase
            }
            if (set.isDrawValuesEnabled) {
                val p = floatArrayOf(entry.x, bottom)
                trans.pointValuesToPixel(p)
                drawValue(c, entry.y.toString(), p[0], p[1], set.colors.last())
            }
        }
    }

    open fun drawValue(c: Canvas, valueText: String?, x: Float, y: Float, color: Int) {
        mValuePaint.color = color
        c.drawText(valueText ?: return, x, y, mValuePaint)
    }
}

open class XAxisRenderer(
    @JvmField protected val mViewPortHandler: ViewPortHandler,
    @JvmField protected val mXAxis: XAxis,
    @JvmField protected val mTrans: Transformer,
) {
    @JvmField protected val mAxisLabelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER; textSize = 24f }

    open fun drawLabels(c: Canvas?, pos: Float, anchor: MPPointF?) {
        val positions = FloatArray(mXAxis.mEntryCount * 2)
        for (i in 0 until mXAxis.mEntryCount) positions[i * 2] = mXAxis.mEntries[i]
        mTrans.pointValuesToPixel(positions)
        for (i in 0 until mXAxis.mEntryCount) {
            drawLabel(c, mXAxis.valueFormatter.getAxisLabel(mXAxis.mEntries[i], mXAxis), positions[i * 2], pos, anchor, mXAxis.labelRotationAngle)
        }
    }

    protected fun drawLabel(c: Canvas?, label: String?, x: Float, y: Float, anchor: MPPointF?, angleDegrees: Float) {
        c ?: return
        c.save()
        c.rotate(angleDegrees, x, y)
        c.drawText(label ?: "", x, y + mAxisLabelPaint.textSize, mAxisLabelPaint)
        c.restore()
    }
}
