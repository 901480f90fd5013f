// A plain stand-in for MPAndroidChart's Description: keeps what it is given, draws nothing.
package com.github.mikephil.charting.components;

/** The chart's description label; here only its on/off switch. */
public class Description {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
