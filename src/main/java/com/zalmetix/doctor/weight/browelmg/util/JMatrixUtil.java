package com.zalmetix.doctor.weight.browelmg.util;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class JMatrixUtil {

    private JMatrixUtil() {
    }

    /**
     * Where the ImageView draws its picture, in the view's own coordinates (image matrix and
     * padding applied). Without a drawable, the whole view.
     */
    public static Rect getDrawableBoundsInView(ImageView view) {
        Drawable drawable = view.getDrawable();
        if (drawable == null) {
            return new Rect(0, 0, view.getWidth(), view.getHeight());
        }
        RectF bounds = new RectF(drawable.getBounds());
        Matrix matrix = view.getImageMatrix();
        if (matrix != null) {
            matrix.mapRect(bounds);
        }
        bounds.offset(view.getPaddingLeft(), view.getPaddingTop());
        Rect rect = new Rect();
        bounds.round(rect);
        return rect;
    }
}
