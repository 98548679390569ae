// Stand-in for MPAndroidChart's IBarDataSet (not served).
package com.github.mikephil.charting.interfaces.datasets

import com.github.mikephil.charting.data.BarEntry

interface IBarDataSet {
    val colors: IntArray
    val isDrawValuesEnabled: Boolean
    fun entries(): List<BarEntry>
}
