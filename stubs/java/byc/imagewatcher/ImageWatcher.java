// Stand-in for the image viewer library (byc.imagewatcher): own code, only what this app calls.
package byc.imagewatcher;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pictures on black, swiped through, starting at the clicked one, with "n / total"
 * on top. A tap on a picture (or back, through the helper) closes it.
 */
public class ImageWatcher extends FrameLayout {
    private static final int STATE_ENTER_DISPLAYING = 3;
    private static final int STATE_EXIT_HIDING = 4;

    /** Loads a picture and reports through the callback. */
    public interface Loader {
        void load(Context context, Uri uri, LoadCallback lc);
    }

    public interface LoadCallback {
        void onResourceReady(Drawable resource);

        void onLoadStarted(Drawable placeholder);

        void onLoadFailed(Drawable errorDrawable);
    }

    public interface OnStateChangedListener {
        /** animatedValue runs to 1 while showing and to 0 while hiding. */
        void onStateChangeUpdate(ImageWatcher imageWatcher, ImageView clicked, int position, Uri uri, float animatedValue, int actionFlag);

        void onStateChanged(ImageWatcher imageWatcher, int position, Uri uri, int actionFlag);
    }

    private final ViewPager pager;
    private final TextView index;
    private final Loader loader;
    private final int errorImageRes;
    private final OnStateChangedListener stateListener;
    private ImageView clicked;
    private List<Uri> urls = new ArrayList<>();

    ImageWatcher(Context context, Loader loader, int errorImageRes, OnStateChangedListener stateListener) {
        super(context);
        this.loader = loader;
        this.errorImageRes = errorImageRes;
        this.stateListener = stateListener;
        setBackgroundColor(Color.BLACK);
        setClickable(true);
        setVisibility(GONE);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        index = new TextView(context);
        index.setTextColor(Color.WHITE);
        index.setTextSize(16);
        index.setPadding(0, 24, 0, 0);
        addView(index, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                index.setText((position + 1) + " / " + urls.size());
            }
        });
    }

    /** Shows urlList from the position the clicked view has in imageGroupList (0 if absent). */
    void show(ImageView clicked, SparseArray<ImageView> imageGroupList, List<Uri> urlList) {
        this.clicked = clicked;
        urls = new ArrayList<>(urlList);
        int at = imageGroupList == null ? -1 : imageGroupList.indexOfValue(clicked);
        int position = Math.max(0, Math.min(at < 0 ? 0 : imageGroupList.keyAt(at), urls.size() - 1));
        pager.setAdapter(new Pages());
        pager.setCurrentItem(position, false);
        index.setText((position + 1) + " / " + urls.size());
        // The viewer appears at once, and onStateChangeUpdate is called a single time with the
        // final value 1 in this stub; the library animates the picture in from the clicked view
        // and calls it with values along the way.
        setVisibility(VISIBLE);
        report(1f, STATE_ENTER_DISPLAYING);
    }

    /** Closes the pictures; true when they were showing. */
    boolean handleBackPressed() {
        if (getVisibility() != VISIBLE) return false;
        setVisibility(GONE);
        // The viewer hides at once, with one update of 0 in this stub, where the library animates
        // the picture back out.
        report(0f, STATE_EXIT_HIDING);
        return true;
    }

    private void report(float value, int state) {
        int position = pager.getCurrentItem();
        Uri uri = position < urls.size() ? urls.get(position) : null;
        stateListener.onStateChangeUpdate(this, clicked, position, uri, value, state);
        stateListener.onStateChanged(this, position, uri, state);
    }

    private class Pages extends PagerAdapter {
        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final ImageView iv = new ImageView(getContext());
            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            iv.setOnClickListener(v -> handleBackPressed());
            container.addView(iv);
            loader.load(getContext(), urls.get(position), new LoadCallback() {
                @Override
                public void onResourceReady(Drawable resource) {
                    iv.setImageDrawable(resource);
                }

                @Override
                public void onLoadStarted(Drawable placeholder) {
                    if (placeholder != null) iv.setImageDrawable(placeholder);
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    if (errorImageRes != 0) iv.setImageResource(errorImageRes);
                    else iv.setImageDrawable(errorDrawable);
                }
            });
            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
