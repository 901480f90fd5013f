// A plain stand-in for MPAndroidChart's AxisBase: keeps what it is given, draws nothing.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * Settings shared by the x and y axes. Every setter only stores its argument; the matching
 * getter returns it.
 */
public class AxisBase {

    private boolean enabled = true;
    private ValueFormatter valueFormatter;
    private float granularity = 1f;
    private int labelCount = 6;
    private boolean drawGridLines = true;
    private float axisMinimum;
    private boolean axisMinimumSet;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    /** The formatter last given to {@link #setValueFormatter}, or null if none was given. */
    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    public float getGranularity() {
        return granularity;
    }

    public void setLabelCount(int count) {
        this.labelCount = count;
    }

    public int getLabelCount() {
        return labelCount;
    }

    public void setDrawGridLines(boolean enabled) {
        this.drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setAxisMinimum(float min) {
        this.axisMinimum = min;
        this.axisMinimumSet = true;
    }

    /** The minimum last given to {@link #setAxisMinimum}, 0 if none was given. */
    public float getAxisMinimum() {
        return axisMinimum;
    }

    /** Whether {@link #setAxisMinimum} has been called. */
    public boolean isAxisMinCustom() {
        return axisMinimumSet;
    }
}
