package com.zalmetix.doctor.event;

/**
 * Asks the orders tab to open one of its pages (2 = all orders).
 */
public class GoOrderEvent {
    private int index;

    public GoOrderEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
