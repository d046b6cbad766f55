// Stand-in for the banner library (cn.bingoogolapple.bgabanner): own code, only what this app calls.
package cn.bingoogolapple.bgabanner;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * The size local images are decoded at: halved while larger than maxWidth x maxHeight, as long
 * as they stay at least minWidth x minHeight.
 */
public class BGALocalImageSize {
    private final int maxWidth, maxHeight;
    private final float minWidth, minHeight;

    public BGALocalImageSize(int maxWidth, int maxHeight, float minWidth, float minHeight) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.minWidth = minWidth;
        this.minHeight = minHeight;
    }

    Bitmap decode(Resources res, int resId) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, o);
        int sample = 1;
        while ((o.outWidth / sample > maxWidth || o.outHeight / sample > maxHeight)
                && o.outWidth / (sample * 2) >= minWidth && o.outHeight / (sample * 2) >= minHeight) {
            sample *= 2;
        }
        o.inJustDecodeBounds = false;
        o.inSampleSize = sample;
        return BitmapFactory.decodeResource(res, resId, o);
    }
}
