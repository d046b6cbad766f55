package com.zalmetix.doctor.mobel.chat;

/**
 * One chat row: type 1 = received (with the sender's picture in header), 2 = sent.
 */
public class MessageInfo {
    private int type;
    private String header;
    private String content;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
