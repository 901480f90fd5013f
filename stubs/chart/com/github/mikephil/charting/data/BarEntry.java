// A plain stand-in for MPAndroidChart's BarEntry: keeps what it is given, draws nothing.
package com.github.mikephil.charting.data;

/** One bar: x is its position on the x axis, y its height. */
public class BarEntry extends Entry {

    public BarEntry(float x, float y) {
        super(x, y);
    }
}
