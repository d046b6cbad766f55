package com.zalmetix.doctor.mobel;

import java.io.File;

/**
 * An uploaded picture: its server path and the local file it was sent from.
 */
public class ImgFileBean {
    private String path;
    private File file;

    public ImgFileBean(int type, String path, int index, File file) {
        this.path = path;
        this.file = file;
    }

    public String getPath() {
        return path;
    }

    public File getFile() {
        return file;
    }
}
