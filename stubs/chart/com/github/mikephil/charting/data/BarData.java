// A plain stand-in for MPAndroidChart's BarData: keeps what it is given, draws nothing.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;

/** All data sets of a bar chart, with the bar width and value text size. */
public class BarData {

    private final List<IBarDataSet> dataSets;
    private float valueTextSize = 9f;
    private float barWidth = 0.85f;

    /** Holds the given list itself, not a copy; a null list is kept as an empty one. */
    public BarData(List<IBarDataSet> dataSets) {
        this.dataSets = dataSets != null ? dataSets : new ArrayList<>();
    }

    public List<IBarDataSet> getDataSets() {
        return dataSets;
    }

    /** Size of the value labels drawn on the bars, in dp. */
    public void setValueTextSize(float size) {
        this.valueTextSize = size;
    }

    /** Width of each bar in x-axis units (bars at consecutive x sit 1 unit apart). */
    public void setBarWidth(float width) {
        this.barWidth = width;
    }

    public float getBarWidth() {
        return barWidth;
    }

    /** Total number of entries over all data sets. */
    public int getEntryCount() {
        int count = 0;
        for (IBarDataSet set : dataSets) {
            count += set.getEntryCount();
        }
        return count;
    }

    /** Lowest x over all non-empty data sets, 0 if there are no entries. */
    public float getXMin() {
        float min = Float.MAX_VALUE;
        boolean any = false;
        for (IBarDataSet set : dataSets) {
            if (set.getEntryCount() > 0) {
                min = Math.min(min, set.getXMin());
                any = true;
            }
        }
        return any ? min : 0f;
    }

    /** Highest x over all non-empty data sets, 0 if there are no entries. */
    public float getXMax() {
        float max = -Float.MAX_VALUE;
        boolean any = false;
        for (IBarDataSet set : dataSets) {
            if (set.getEntryCount() > 0) {
                max = Math.max(max, set.getXMax());
                any = true;
            }
        }
        return any ? max : 0f;
    }
}
