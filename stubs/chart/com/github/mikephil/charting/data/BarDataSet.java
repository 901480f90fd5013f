// A plain stand-in for MPAndroidChart's BarDataSet: keeps what it is given, draws nothing.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;

/** The bars of one series and their label. Holds the given list itself, not a copy. */
public class BarDataSet implements IBarDataSet {

    private final List<BarEntry> entries;
    private final String label;

    /** A null list is kept as an empty one. */
    public BarDataSet(List<BarEntry> entries, String label) {
        this.entries = entries != null ? entries : new ArrayList<>();
        this.label = label;
    }

    @Override
    public int getEntryCount() {
        return entries.size();
    }

    @Override
    public BarEntry getEntryForIndex(int index) {
        return entries.get(index);
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public float getXMin() {
        if (entries.isEmpty()) {
            return 0f;
        }
        float min = Float.MAX_VALUE;
        for (BarEntry e : entries) {
            min = Math.min(min, e.getX());
        }
        return min;
    }

    @Override
    public float getXMax() {
        if (entries.isEmpty()) {
            return 0f;
        }
        float max = -Float.MAX_VALUE;
        for (BarEntry e : entries) {
            max = Math.max(max, e.getX());
        }
        return max;
    }
}
