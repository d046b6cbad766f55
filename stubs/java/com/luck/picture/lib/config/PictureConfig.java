// Stand-in for the PictureSelector library (not served here): it starts the platform's pick and
// capture intents and reads what they return.
package com.luck.picture.lib.config;

public final class PictureConfig {
    /** selectionMode: more than one picture may be picked (up to maxSelectNum). */
    public static final int MULTIPLE = 2;
}
