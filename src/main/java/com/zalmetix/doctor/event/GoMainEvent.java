package com.zalmetix.doctor.event;

/**
 * Asks the main screen to switch tabs: 1 = orders, 2 = help settings.
 */
public class GoMainEvent {
    private int index;

    public GoMainEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
