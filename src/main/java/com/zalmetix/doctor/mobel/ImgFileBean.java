package com.zalmetix.doctor.mobel;

import java.io.File;

/**
 * An uploaded picture: its server path and the local file it was sent from.
 */
public class ImgFileBean {
    private int type;
    private String path;
    private int index;
    private File file;

    public ImgFileBean(int type, String path, int index, File file) {
        this.type = type;
        this.path = path;
        this.index = index;
        this.file = file;
    }

    public String getPath() {
        return path;
    }

    public File getFile() {
        return file;
    }
}
