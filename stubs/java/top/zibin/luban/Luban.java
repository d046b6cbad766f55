// Stand-in for the Luban image compression library (not served here); it really compresses, on the
// Android platform.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Luban {
    /** Sampling halves a picture while its longest side stays at least this long. */
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 60;

    private String path;
    private int ignoreBy;
    private String targetDir;
    private CompressionPredicate filter;
    private OnCompressListener listener;

    public static Luban with(Context context) {
        return new Luban();
    }

    public Luban load(String path) {
        this.path = path;
        return this;
    }

    /** Files up to this many KB are copied as they are. */
    public Luban ignoreBy(int sizeKb) {
        this.ignoreBy = sizeKb;
        return this;
    }

    public Luban setTargetDir(String targetDir) {
        this.targetDir = targetDir;
        return this;
    }

    public Luban filter(CompressionPredicate filter) {
        this.filter = filter;
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        this.listener = listener;
        return this;
    }

    /** Compresses on a background thread; the listener hears on the main thread. */
    public void launch() {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> listener.onStart());
        new Thread(() -> {
            try {
                File result = compress();
                main.post(() -> listener.onSuccess(result));
            } catch (Exception e) {
                main.post(() -> listener.onError(e));
            }
        }, "luban").start();
    }

    private File compress() throws IOException {
        File source = new File(path);
        if (!filter.apply(path)) {
            return source;
        }
        File dir = new File(targetDir);
        dir.mkdirs();
        String name = System.currentTimeMillis() + "_" + (int) (Math.random() * 1000);
        if (source.length() <= ignoreBy * 1024L) {
            String n = source.getName();
            int dot = n.lastIndexOf('.');
            File target = new File(dir, name + (dot >= 0 ? n.substring(dot) : ""));
            try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
                byte[] buf = new byte[8192];
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            }
            return target;
        }
        return jpeg(source, new File(dir, name + ".jpg"));
    }

    /**
     * Writes a JPEG copy of source to target, sampled down while its longest side stays at least
     * MAX_SIDE (also the compression of the picture selector's stand-in).
     */
    public static File jpeg(File source, File target) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(source, options);
        int side = Math.max(options.outWidth, options.outHeight);
        int sample = 1;
        while (side / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = decode(source, options);
        if (bitmap == null) {
            throw new IOException("cannot decode " + source);
        }
        try (OutputStream out = new FileOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        } finally {
            bitmap.recycle();
        }
        return target;
    }

    private static Bitmap decode(File file, BitmapFactory.Options options) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }
}
