/*
 * Customizes the bar chart's value labels so a label can span two lines split on \n. drawValue
 * draws the first part 16dp above y and the second 2dp above y, converting dp with the context
 * kept at construction.
 */
package app.standby

import android.content.Context
import android.graphics.Canvas
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.renderer.BarChartRenderer
import com.github.mikephil.charting.utils.ViewPortHandler
import com.orange.care.equipment.ui.nominal.ZenlaniaNominalEnergyConsumptionBarChart
import app.util5.DateUtils2

class EnergyConsumptionBarRenderer(
    chart: ZenlaniaNominalEnergyConsumptionBarChart?,
    animator: ChartAnimator?,
    viewPortHandler: ViewPortHandler?,
    context: Context
) :
    BarChartRenderer(chart, animator, viewPortHandler) {
    /**
     * Override DrawValue to allow multi lines by using \n as a line separator
     */
    override fun drawValue(
        c: Canvas, valueText: String?,
        x: Float, y: Float, color: Int
    ) {
        // The colour is set on each call because the one shared paint serves every value.
        mValuePaint.color = color
        if (valueText != null) {
            val subValues = valueText.split("\n").toTypedArray()
            c.drawText(
                subValues[0], x, y - DateUtils2.dpToPx(mContext, 16.0f),
                mValuePaint
            )
            // Parts past the second are dropped. A text without \n draws a single line at the 16dp
            // offset.
            if (subValues.size > 1) {
                c.drawText(
                    subValues[1], x,
                    y - DateUtils2.dpToPx(mContext, 2.0f), mValuePaint
                )
            }
        }
    }

    val mContext: Context

    init {
        mContext = context
    }
}
