// A plain stand-in for MPAndroidChart's AxisBase: keeps what it is given, draws nothing.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * Settings shared by the x and y axes. Every setter only stores its argument.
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

    public void setLabelCount(int count) {
        this.labelCount = count;
    }

    public void setDrawGridLines(boolean enabled) {
        this.drawGridLines = enabled;
    }

    public void setAxisMinimum(float min) {
        this.axisMinimum = min;
        this.axisMinimumSet = true;
    }
}
