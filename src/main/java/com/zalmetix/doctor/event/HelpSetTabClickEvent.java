package com.zalmetix.doctor.event;

/**
 * A tap on a cell of the help-time table: yIndex = the row (day), xIndex = the slot
 * (1 morning, 2 afternoon, 3 night), text = the cell's current time text.
 */
public class HelpSetTabClickEvent {
    private int yIndex;
    private int xIndex;
    private String text;

    public HelpSetTabClickEvent(int yIndex, int xIndex, String text) {
        this.yIndex = yIndex;
        this.xIndex = xIndex;
        this.text = text;
    }

    public int getxIndex() {
        return xIndex;
    }

    public int getyIndex() {
        return yIndex;
    }

    public String getText() {
        return text;
    }
}
