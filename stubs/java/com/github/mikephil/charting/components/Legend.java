// Stand-in for the chart library (com.github.mikephil.charting): own code, only what this app calls.
package com.github.mikephil.charting.components;

/** Whether the chart draws its legend (a colour square and the label per slice, at the bottom). */
public class Legend {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
