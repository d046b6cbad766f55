package com.zalmetix.doctor.util;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * Paths for the photos the screens take with the camera.
 */
public class PhotoUtils {

    /**
     * The file-system path of a photo the camera wrote to {@code uri}. A file URI carries the path
     * itself; a FileProvider content URI stands for {@code file}, the file it was made from.
     */
    public static String getUriPath(Uri uri, File file) {
        if (uri != null && "file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        return file.getAbsolutePath();
    }

    /**
     * The directory compressed copies go to: the app's external cache when there is one, else its
     * internal cache.
     */
    public static String getCachePath(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
