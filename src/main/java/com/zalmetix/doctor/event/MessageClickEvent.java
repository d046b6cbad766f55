package com.zalmetix.doctor.event;

/**
 * A tap on a system message row: type 0 = open it, 1 = delete it; index = its adapter position.
 */
public class MessageClickEvent {
    private int type;
    private int index;

    public MessageClickEvent(int type, int index) {
        this.type = type;
        this.index = index;
    }

    public int getType() {
        return type;
    }

    public int getIndex() {
        return index;
    }
}
