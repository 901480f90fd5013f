// A plain stand-in for MPAndroidChart's ValueFormatter: keeps what it is given, draws nothing.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

/**
 * Turns chart values into label text. Subclasses override {@link #getFormattedValue(float)}
 * and, for axis-specific text, {@link #getAxisLabel(float, AxisBase)}.
 */
public class ValueFormatter {

    public ValueFormatter() {
    }

    /** Returns the value as {@code String.valueOf(value)}, e.g. 3.0f gives "3.0". */
    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }

    /** Label for an axis value; by default the same text as {@link #getFormattedValue(float)}. */
    public String getAxisLabel(float value, AxisBase axis) {
        return getFormattedValue(value);
    }
}
