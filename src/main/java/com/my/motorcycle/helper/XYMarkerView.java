package com.my.motorcycle.helper;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.my.motorcycle.R;

import java.text.DecimalFormat;

/**
 * Marker shown for a selected bar: "x: <x label>, y: <value>", e.g. "x: Jan 2020, y: 1,234.0".
 * The x label comes from the given axis formatter, so it is whatever that formatter gives for
 * the entry's x (DayAxisValueFormatter gives "" for indices between its labelled steps).
 */
public class XYMarkerView extends MarkerView {

    private final TextView tvContent;
    private final ValueFormatter xAxisValueFormatter;
    private final DecimalFormat format;

    public XYMarkerView(Context context, ValueFormatter xAxisValueFormatter) {
        super(context, R.layout.custom_marker_view);
        this.xAxisValueFormatter = xAxisValueFormatter;
        tvContent = findViewById(R.id.tv_content);
        format = new DecimalFormat("###,###,###,##0.0");
    }

    /**
     * Shows the entry's x label and its y value with one decimal; a null entry clears the text.
     */
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        if (e == null) {
            tvContent.setText("");
        } else {
            String xLabel = xAxisValueFormatter != null
                    ? xAxisValueFormatter.getFormattedValue(e.getX())
                    : String.valueOf(e.getX());
            tvContent.setText("x: " + xLabel + ", y: " + format.format(e.getY()));
        }

        super.refreshContent(e, highlight);
    }

}
