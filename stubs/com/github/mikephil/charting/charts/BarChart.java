// Stand-in for MPAndroidChart's BarChart (com.github.PhilJay:MPAndroidChart, not served): a view
// that draws its BarData's bars through its renderer over the x range of the entries (plus the x
// axis' space), scaled to the tallest stack, and the x-axis labels when the axis is on.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.BarHighlighter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

public class BarChart extends View {
    protected ChartAnimator mAnimator = new ChartAnimator();
    protected ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected BarChartRenderer mRenderer;
    protected XAxis mXAxis = new XAxis();
    private final Transformer trans = new Transformer(mViewPortHandler);
    private final float[] offsets = new float[4];
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Description description = new Description();
    private BarHighlighter highlighter;
    private BarData data;
    private boolean drawBarShadow, drawBorders, pinchZoom, drawGridBackground;
    private boolean touchEnabled = true, drawValueAboveBar = true;

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    protected void init() {
        mRenderer = new BarChartRenderer(this, mAnimator, mViewPortHandler);
    }

    public BarData getData() { return data; }
    public void setData(BarData data) { this.data = data; invalidate(); }
    public XAxis getXAxis() { return mXAxis; }
    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }
    public Legend getLegend() { return legend; }
    public Description getDescription() { return description; }
    public BarHighlighter getHighlighter() { return highlighter; }
    public void setHighlighter(BarHighlighter highlighter) { this.highlighter = highlighter; }
    public void setDrawBarShadow(boolean enabled) { drawBarShadow = enabled; }
    public void setDrawBorders(boolean enabled) { drawBorders = enabled; }
    public void setTouchEnabled(boolean enabled) { touchEnabled = enabled; }
    public void setPinchZoom(boolean enabled) { pinchZoom = enabled; }
    public void setDrawValueAboveBar(boolean enabled) { drawValueAboveBar = enabled; }
    public void setDrawGridBackground(boolean enabled) { drawGridBackground = enabled; }

    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        offsets[0] = left;
        offsets[1] = top;
        offsets[2] = right;
        offsets[3] = bottom;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null) return;
        List<BarEntry> entries = new ArrayList<>();
        for (IBarDataSet set : data.getDataSets()) entries.addAll(set.entries());
        if (entries.isEmpty()) return;
        mViewPortHandler.setChartDimens(getWidth(), getHeight(), offsets[0], offsets[1], offsets[2], offsets[3]);
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMax = 0f;
        for (BarEntry e : entries) {
            xMin = Math.min(xMin, e.getX());
            xMax = Math.max(xMax, e.getX());
            yMax = Math.max(yMax, e.getY());
        }
        float half = data.getBarWidth() / 2;
        trans.setXMin(xMin - half - mXAxis.getSpaceMin());
        trans.setXMax(xMax + half + mXAxis.getSpaceMax());
        trans.setYMax(yMax > 0 ? yMax : 1f);
        if (mRenderer != null) mRenderer.drawData(canvas, trans);
        if (mXAxis.isEnabled()) {
            float[] xs = new float[entries.size()];
            for (int i = 0; i < xs.length; i++) xs[i] = entries.get(i).getX();
            mXAxis.mEntries = xs;
            mXAxis.mEntryCount = xs.length;
            new XAxisRenderer(mViewPortHandler, mXAxis, trans).drawLabels(canvas, mViewPortHandler.getContentRect().bottom, null);
        }
    }
}
