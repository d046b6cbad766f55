// Stand-in for the chart library (com.github.mikephil.charting): own code, only what this app calls.
package com.github.mikephil.charting.components;

/** The chart's description line; it carries no text here, so only its switch matters. */
public class Description {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
