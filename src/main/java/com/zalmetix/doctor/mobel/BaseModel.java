package com.zalmetix.doctor.mobel;

/**
 * The envelope of every API answer: a success flag and the server's message (sent under both
 * names, "msg" and "message", which different screens read).
 */
public class BaseModel {
    private boolean success;
    private String msg;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public String getMessage() {
        return message;
    }
}
