// Stand-in for MPAndroidChart's AxisBase (not served): the axis' entries, space before the first
// and after the last value, and its label formatter.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

public class AxisBase extends ComponentBase {
    public float[] mEntries = new float[0];
    public float[] mCenteredEntries = new float[0];
    public int mEntryCount;
    private float spaceMin;
    private float spaceMax;
    private boolean centerAxisLabels;
    private ValueFormatter valueFormatter = new ValueFormatter();

    public float getSpaceMin() { return spaceMin; }
    public void setSpaceMin(float spaceMin) { this.spaceMin = spaceMin; }
    public float getSpaceMax() { return spaceMax; }
    public void setSpaceMax(float spaceMax) { this.spaceMax = spaceMax; }
    public boolean isCenterAxisLabelsEnabled() { return centerAxisLabels; }
    public void setCenterAxisLabels(boolean enabled) { centerAxisLabels = enabled; }
    public ValueFormatter getValueFormatter() { return valueFormatter; }
    public void setValueFormatter(ValueFormatter formatter) { valueFormatter = formatter; }
}
