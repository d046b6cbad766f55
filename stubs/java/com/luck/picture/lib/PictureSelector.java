// Stand-in for the PictureSelector library (not served here): it starts the platform's pick and
// capture intents and reads what they return.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.luck.picture.lib.entity.LocalMedia;

import top.zibin.luban.Luban;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    // The last request started, read back when its result arrives.
    private static Context appContext;
    private static File cameraFile;
    private static int maxSelectNum = 1;
    private static boolean compress;

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, false);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(activity, true);
    }

    static void pending(Context context, File camera, int max, boolean compressAsked) {
        appContext = context.getApplicationContext();
        cameraFile = camera;
        maxSelectNum = max;
        compress = compressAsked;
    }

    /**
     * The pictures of the last request: the captured file once the camera has written it (the
     * camera sends no data back), else the picked ones copied into the app's cache, at most
     * maxSelectNum. A null Intent from a pick (cancelled) gives an empty list.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<String> paths = new ArrayList<>();
        if (cameraFile != null) {
            if (cameraFile.length() > 0) {
                paths.add(cameraFile.getPath());
            }
            cameraFile = null;
        } else if (data != null) {
            List<Uri> uris = new ArrayList<>();
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            for (int i = 0; i < uris.size() && paths.size() < maxSelectNum; i++) {
                try {
                    paths.add(toFile(uris.get(i), i));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        List<LocalMedia> result = new ArrayList<>();
        for (int i = 0; i < paths.size(); i++) {
            String compressPath = null;
            if (compress) {
                try {
                    compressPath = compress(paths.get(i), i);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            result.add(new LocalMedia(paths.get(i), compressPath));
        }
        return result;
    }

    private static File dir() {
        File dir = new File(appContext.getCacheDir(), "picture_selector");
        dir.mkdirs();
        return dir;
    }

    private static String toFile(Uri uri, int index) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File target = new File(dir(), System.currentTimeMillis() + "_" + index);
        try (InputStream in = appContext.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(target)) {
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        }
        // The copy is named after the kind of picture it holds (".png", ".jpeg"...).
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = new FileInputStream(target)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        String type = options.outMimeType;
        File named = new File(target.getPath() + "." + (type != null ? type.substring(type.indexOf('/') + 1) : "jpg"));
        return target.renameTo(named) ? named.getPath() : target.getPath();
    }

    /** A JPEG copy, sampled down and re-encoded. */
    private static String compress(String path, int index) throws IOException {
        File target = new File(dir(), "compress_" + System.currentTimeMillis() + "_" + index + ".jpg");
        return Luban.jpeg(new File(path), target).getPath();
    }
}
