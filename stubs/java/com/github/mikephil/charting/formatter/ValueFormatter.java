// Stand-in for the chart library (com.github.mikephil.charting): own code, only what this app calls.
package com.github.mikephil.charting.formatter;

/** Turns a drawn value into its text. */
public abstract class ValueFormatter {
    public abstract String getFormattedValue(float value);
}
