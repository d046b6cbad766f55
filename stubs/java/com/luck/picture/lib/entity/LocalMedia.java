// Stand-in for the PictureSelector library (not served here): it starts the platform's pick and
// capture intents and reads what they return.
package com.luck.picture.lib.entity;

/** A picked or captured picture: a file the app can read, and its compressed copy if one was asked. */
public class LocalMedia {
    private final String path;
    private final String compressPath;

    public LocalMedia(String path, String compressPath) {
        this.path = path;
        this.compressPath = compressPath;
    }

    public String getPath() {
        return path;
    }

    /** Null unless compression was asked for and succeeded. */
    public String getCompressPath() {
        return compressPath;
    }
}
