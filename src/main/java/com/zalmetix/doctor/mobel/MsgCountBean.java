package com.zalmetix.doctor.mobel;

/**
 * Message counts as "unread,total".
 */
public class MsgCountBean extends BaseModel {
    private String data;

    public String getData() {
        return data;
    }
}
