// A plain stand-in for MPAndroidChart's XAxis: keeps what it is given, draws nothing.
package com.github.mikephil.charting.components;

/** The horizontal axis; adds only where its labels sit. */
public class XAxis extends AxisBase {

    public enum XAxisPosition {
        TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE
    }

    private XAxisPosition position = XAxisPosition.TOP;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public XAxisPosition getPosition() {
        return position;
    }
}
