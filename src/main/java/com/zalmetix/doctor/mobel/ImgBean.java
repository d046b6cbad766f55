package com.zalmetix.doctor.mobel;

/**
 * A picture in a list: type 1 is a server path, any other type a placeholder.
 */
public class ImgBean {
    private int type;
    private String path;

    public ImgBean(int type, String path, int index) {
        this.type = type;
        this.path = path;
    }

    public int getType() {
        return type;
    }

    public String getPath() {
        return path;
    }
}
