// Stand-in for the XDroidMvp library fork (cn.droidlover.xdroidmvp), written for this app: not
// the library itself.
package cn.droidlover.xdroidmvp.imageloader;

import android.widget.ImageView;

import java.io.File;

/** Loads pictures into image views. */
public interface ILoader {

    void loadNet(ImageView target, String url, Options options);

    void loadFile(ImageView target, File file, Options options);

    void loadResource(ImageView target, int resId, Options options);

    void loadCircle(String url, ImageView target, Options options);

    /** Loading options; the app passes none (null). */
    class Options {
    }
}
