// A plain stand-in for MPAndroidChart's YAxis: keeps what it is given, draws nothing.
package com.github.mikephil.charting.components;

/** A vertical axis, on the left or right side of the chart. */
public class YAxis extends AxisBase {

    /** Which side's axis a data set is plotted against. */
    public enum AxisDependency {
        LEFT, RIGHT
    }

    public enum YAxisLabelPosition {
        OUTSIDE_CHART, INSIDE_CHART
    }

    private final AxisDependency axisDependency;
    private boolean forceLabels;
    private YAxisLabelPosition labelPosition = YAxisLabelPosition.OUTSIDE_CHART;
    private float spaceTop = 10f;

    public YAxis(AxisDependency axisDependency) {
        this.axisDependency = axisDependency;
    }

    /** Stores the label count and whether exactly that many labels are forced. */
    public void setLabelCount(int count, boolean force) {
        setLabelCount(count);
        this.forceLabels = force;
    }

    public void setPosition(YAxisLabelPosition position) {
        this.labelPosition = position;
    }

    /** Space above the highest value, in percent of the value range. */
    public void setSpaceTop(float percent) {
        this.spaceTop = percent;
    }
}
