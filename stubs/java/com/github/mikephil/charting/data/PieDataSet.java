// Stand-in for the chart library (com.github.mikephil.charting): own code, only what this app calls.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/** The slices and how they are drawn. */
public class PieDataSet {
    public enum ValuePosition { INSIDE_SLICE, OUTSIDE_SLICE }

    private final List<PieEntry> entries;
    private final String label;
    private List<Integer> colors = new ArrayList<>();
    private int valueTextColor = 0xFF000000;
    private float valueLinePart1OffsetPercentage = 75f;
    private int valueLineColor = 0xFF000000;
    private ValuePosition yValuePosition = ValuePosition.INSIDE_SLICE;
    private float sliceSpace;
    private boolean highlightEnabled = true;

    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries == null ? new ArrayList<>() : entries;
        this.label = label;
    }

    public List<PieEntry> getEntries() {
        return entries;
    }

    public String getLabel() {
        return label;
    }

    /** The slices take these colours in turn. */
    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    public int getColor(int index) {
        return colors == null || colors.isEmpty() ? 0xFF8CEAFF : colors.get(index % colors.size());
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }

    /** Where, in percent of the radius, the line to an outside value starts. */
    public void setValueLinePart1OffsetPercentage(float percent) {
        valueLinePart1OffsetPercentage = percent;
    }

    public float getValueLinePart1OffsetPercentage() {
        return valueLinePart1OffsetPercentage;
    }

    public void setValueLineColor(int color) {
        valueLineColor = color;
    }

    public int getValueLineColor() {
        return valueLineColor;
    }

    public void setYValuePosition(ValuePosition position) {
        yValuePosition = position;
    }

    public ValuePosition getYValuePosition() {
        return yValuePosition;
    }

    /** The gap between slices, in dp. */
    public void setSliceSpace(float space) {
        sliceSpace = space;
    }

    public float getSliceSpace() {
        return sliceSpace;
    }

    /** Whether a tap on a slice pulls it out. */
    public void setHighlightEnabled(boolean enabled) {
        highlightEnabled = enabled;
    }

    public boolean isHighlightEnabled() {
        return highlightEnabled;
    }
}
