// Stand-in for MPAndroidChart's bar data (not served): stacked bar entries, a data set with its
// colours, and the chart data.
package com.github.mikephil.charting.data

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet

class BarEntry(val x: Float, val yVals: FloatArray) {
    val y: Float get() = yVals.sum()
}

class BarDataSet(val entries: List<BarEntry>, val label: String?) : IBarDataSet {
    override var colors = intArrayOf(0xFF8CEAFF.toInt())
        private set
    override var isDrawValuesEnabled = true
        private set

    fun setColors(vararg colors: Int) { this.colors = colors }
    fun setDrawValues(enabled: Boolean) { isDrawValuesEnabled = enabled }
    override fun entries() = entries
}

class BarData(val dataSets: List<IBarDataSet>) {
    var barWidth = 0.85f
    fun setDrawValues(enabled: Boolean) = dataSets.forEach { (it as? BarDataSet)?.setDrawValues(enabled) }
}
