// A plain stand-in for MPAndroidChart's MarkerView: keeps what it is given, draws nothing.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * A view shown for a selected value. Its content comes from a layout resource; subclasses fill
 * it in {@link #refreshContent(Entry, Highlight)}.
 */
public class MarkerView extends RelativeLayout {

    private BarChart chartView;

    /** Inflates {@code layoutResource} into this view unless it is 0. */
    public MarkerView(Context context, int layoutResource) {
        super(context);
        if (layoutResource != 0) {
            LayoutInflater.from(context).inflate(layoutResource, this, true);
        }
    }

    /** The chart this marker belongs to (the real library uses it to keep the marker in bounds). */
    public void setChartView(BarChart chart) {
        this.chartView = chart;
    }

    /** Called with the selected entry and its highlight; does nothing here. */
    public void refreshContent(Entry e, Highlight highlight) {
    }
}
