// A plain stand-in for MPAndroidChart's BarChart: keeps what it is given, draws nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.MPPointF;

/**
 * A bar chart view that holds its data, axes, legend, description, marker and selection
 * listener. It draws nothing; positions and bounds it reports are in value units (x as given
 * to the entries, y as the bar height), not pixels, and the whole x range counts as visible.
 */
public class BarChart extends View {

    private final Description description = new Description();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Legend legend = new Legend();

    private BarData data;
    private MarkerView marker;
    private OnChartValueSelectedListener selectionListener;
    private int maxVisibleValueCount = 100;
    private boolean pinchZoom;
    private boolean drawGridBackground;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public Description getDescription() {
        return description;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    /** Above this many visible entries, values are not drawn on the bars. */
    public void setMaxVisibleValueCount(int count) {
        this.maxVisibleValueCount = count;
    }

    public void setPinchZoom(boolean enabled) {
        this.pinchZoom = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        this.drawGridBackground = enabled;
    }

    public void setData(BarData data) {
        this.data = data;
    }

    /** The data last given to {@link #setData}, or null. */
    public BarData getData() {
        return data;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    /** The marker last given to {@link #setMarker}, or null. */
    public MarkerView getMarker() {
        return marker;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.selectionListener = listener;
    }

    /**
     * Sets {@code outputRect} to the bar's area in value units: left/right are x -/+ half the
     * bar width, top/bottom span 0..y with top the smaller of the two (so a positive bar gives
     * top 0, bottom y). Sets it empty if the entry is null or there is no data.
     */
    public void getBarBounds(BarEntry e, RectF outputRect) {
        if (outputRect == null) {
            return;
        }
        if (e == null || data == null) {
            outputRect.setEmpty();
            return;
        }
        float half = data.getBarWidth() / 2f;
        float y = e.getY();
        outputRect.set(e.getX() - half, Math.min(0f, y), e.getX() + half, Math.max(0f, y));
    }

    /**
     * The entry's position in value units, (x, y); the axis does not change it here. Null for a
     * null entry.
     */
    public MPPointF getPosition(Entry e, YAxis.AxisDependency axis) {
        if (e == null) {
            return null;
        }
        return MPPointF.getInstance(e.getX(), e.getY());
    }

    /** Lowest x of the data's entries (all are visible), 0 without data or entries. */
    public float getLowestVisibleX() {
        return data == null ? 0f : data.getXMin();
    }

    /** Highest x of the data's entries (all are visible), 0 without data or entries. */
    public float getHighestVisibleX() {
        return data == null ? 0f : data.getXMax();
    }
}
