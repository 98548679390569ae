/*
 * Customises a bar chart by installing EnergyConsumptionBarRenderer for drawing, a BarHighlighter
 * for touch selection, and half an x unit of padding at each end of the axis.
 */
package com.orange.care.equipment.ui.nominal

import android.content.Context
import android.util.AttributeSet
import app.standby.EnergyConsumptionBarRenderer
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.highlight.BarHighlighter

class ZenlaniaNominalEnergyConsumptionBarChart : BarChart {

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    public override fun init() {
        super.init()

        mRenderer = EnergyConsumptionBarRenderer(
            this, mAnimator, mViewPortHandler, context
        )
        setHighlighter(BarHighlighter(this))
        // The padding keeps the outer bars inside the chart: entries at x 0 to 6 give an axis
        // range of -0.5 to 6.5.
        xAxis.spaceMin = 0.5f
        xAxis.spaceMax = 0.5f
    }
}
