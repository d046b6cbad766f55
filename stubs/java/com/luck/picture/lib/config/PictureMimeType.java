// Stand-in for the PictureSelector library (not served here): it starts the platform's pick and
// capture intents and reads what they return.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    public static int ofImage() {
        return 1;
    }
}
