/*
 * Formats chart values as numbers with grouping and one decimal place, with a suffix appended.
 * Both value labels and y-axis labels get the suffix; x-axis labels never do.
 */
package com.my.motorcycle.helper;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DecimalFormat;

public class CurrencyValueFormatter extends ValueFormatter {

    private final DecimalFormat mFormat;
    private String suffix;

    public CurrencyValueFormatter(String suffix) {
        // The pattern gives grouping separators and exactly one fraction digit, using the default
        // locale's symbols; for example, 1234.56 becomes "1,234.6" and 0 becomes "0.0".
        mFormat = new DecimalFormat("###,###,###,##0.0");
        this.suffix = suffix;
    }

    @Override
    public String getFormattedValue(float value) {
        return mFormat.format(value) + suffix;
    }

    @Override
    public String getAxisLabel(float value, AxisBase axis) {
        // Only positive y-axis values carry the suffix, so zero and negative axis labels stay
        // bare; for example, with suffix " PLN", 5 gives "5.0 PLN" and -5 gives "-5.0".
        if (axis instanceof XAxis) {
            return mFormat.format(value);
        } else if (value > 0) {
            return mFormat.format(value) + suffix;
        } else {
            return mFormat.format(value);
        }
    }

}
