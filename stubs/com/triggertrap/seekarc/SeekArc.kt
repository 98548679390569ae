// Stand-in for SeekArc (com.triggertrap:seekarc, a JitPack-only library, not served): draws the
// progress part of an arc from a start angle over a sweep angle, in the progress colour.
package com.triggertrap.seekarc

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

open class SeekArc @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 4 * context.resources.displayMetrics.density
    }
    private var startAngle = 0
    private var sweepAngle = 360
    private var progress = 0

    /** Fades the arc in (alpha 0 to 1); callers set its interpolator and duration, then start it. */
    val objectAnimator: ObjectAnimator = ObjectAnimator.ofFloat(this, View.ALPHA, 0f, 1f)

    fun setStartAngle(angle: Int) { startAngle = angle; invalidate() }
    fun setSweepAngle(angle: Int) { sweepAngle = angle; invalidate() }
    fun setProgress(value: Int) { progress = value.coerceIn(0, 100); invalidate() }
    fun setProgresColor(color: Int) { paint.color = color; invalidate() }

    override fun onDraw(canvas: Canvas) {
        val inset = paint.strokeWidth / 2
        val rect = RectF(inset, inset, width - inset, height - inset)
        // SeekArc's angle 0 is at the top of the circle
        canvas.drawArc(rect, startAngle - 90f, sweepAngle * progress / 100f, false, paint)
    }
}
