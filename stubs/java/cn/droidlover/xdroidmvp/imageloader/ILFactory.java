// Stand-in for the XDroidMvp library fork (cn.droidlover.xdroidmvp), written for this app: not
// the library itself; the loader is Glide 4.
package cn.droidlover.xdroidmvp.imageloader;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * Every loader call hands the image straight to Glide and ignores its Options argument, unlike the
 * XDroidMvp Glide loader, which applies the placeholder, error image and scale type from them.
 */
public class ILFactory {
    private static final ILoader LOADER = new GlideLoader();

    public static ILoader getLoader() {
        return LOADER;
    }

    /** The loader for user avatars. */
    public static ILoader getLoaderUser() {
        return LOADER;
    }

    private static class GlideLoader implements ILoader {

        @Override
        public void loadNet(ImageView target, String url, Options options) {
            Glide.with(target).load(url).into(target);
        }

        @Override
        public void loadFile(ImageView target, File file, Options options) {
            Glide.with(target).load(file).into(target);
        }

        @Override
        public void loadResource(ImageView target, int resId, Options options) {
            Glide.with(target).load(resId).into(target);
        }

        @Override
        public void loadCircle(String url, ImageView target, Options options) {
            Glide.with(target).load(url).apply(RequestOptions.circleCropTransform()).into(target);
        }
    }
}
