// Stand-in for MPAndroidChart's ChartAnimator (not served): the animation phase of the values (1 = fully drawn).
package com.github.mikephil.charting.animation

class ChartAnimator {
    var phaseY = 1f
}
