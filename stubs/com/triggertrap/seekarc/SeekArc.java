// Stand-in for SeekArc (com.triggertrap:seekarc, a JitPack-only library, not served): draws the
// progress part of an arc from a start angle over a sweep angle, in the progress colour. Written
// in Java, as the library is, so that Kotlin subclasses see its progress and max as properties.
package com.triggertrap.seekarc;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class SeekArc extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int startAngle = 0;
    private int sweepAngle = 360;
    private int progress = 0;
    private int max = 100;

    /** Fades the arc in (alpha 0 to 1); callers set its interpolator and duration, then start it. */
    private final ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, View.ALPHA, 0f, 1f);

    public SeekArc(Context context) {
        this(context, null);
    }

    public SeekArc(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeekArc(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
    }

    public ObjectAnimator getObjectAnimator() { return objectAnimator; }

    public void setStartAngle(int angle) { startAngle = angle; invalidate(); }

    public void setSweepAngle(int angle) { sweepAngle = angle; invalidate(); }

    public int getMax() { return max; }

    public int getProgress() { return progress; }

    public void setProgress(int value) { progress = Math.max(0, Math.min(max, value)); invalidate(); }

    public void setProgresColor(int color) { paint.setColor(color); invalidate(); }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = paint.getStrokeWidth() / 2;
        RectF rect = new RectF(inset, inset, getWidth() - inset, getHeight() - inset);
        // SeekArc's angle 0 is at the top of the circle
        canvas.drawArc(rect, startAngle - 90f, sweepAngle * (float) progress / max, false, paint);
    }
}
