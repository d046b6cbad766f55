package com.zalmetix.doctor.util;

import android.app.Activity;

public class Utils {

    private Utils() {
    }

    /** The system status bar height in pixels, 0 when the platform does not define it. */
    public static int calcStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
