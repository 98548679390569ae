// Stand-in for MPAndroidChart's ChartAnimator (not served): the animation phases (1 = fully drawn).
package com.github.mikephil.charting.animation

class ChartAnimator {
    var phaseX = 1f
    var phaseY = 1f
}
