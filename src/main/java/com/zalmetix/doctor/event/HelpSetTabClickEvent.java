package com.zalmetix.doctor.event;

/**
 * A tap on a cell of the help-time table: yIndex = the row (day), xIndex = the slot
 * (1 morning, 2 afternoon, 3 night).
 */
public class HelpSetTabClickEvent {
    private int yIndex;
    private int xIndex;

    public HelpSetTabClickEvent(int yIndex, int xIndex, String text) {
        this.yIndex = yIndex;
        this.xIndex = xIndex;
    }

    public int getxIndex() {
        return xIndex;
    }

    public int getyIndex() {
        return yIndex;
    }
}
