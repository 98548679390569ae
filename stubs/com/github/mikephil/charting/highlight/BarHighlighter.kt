// Stand-in for MPAndroidChart's BarHighlighter (not served); the app's charts take no touch, so it
// only names its chart.
package com.github.mikephil.charting.highlight

import com.github.mikephil.charting.charts.BarChart

open class BarHighlighter(val chart: BarChart)
