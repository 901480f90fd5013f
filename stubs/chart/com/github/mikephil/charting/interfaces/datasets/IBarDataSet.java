// A plain stand-in for MPAndroidChart's IBarDataSet: keeps what it is given, draws nothing.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

/** A labelled, ordered set of bars. */
public interface IBarDataSet {

    int getEntryCount();

    BarEntry getEntryForIndex(int index);

    String getLabel();

    /** Lowest x of the entries, 0 if there are none. */
    float getXMin();

    /** Highest x of the entries, 0 if there are none. */
    float getXMax();
}
