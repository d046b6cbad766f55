// Stand-in for the image viewer library (byc.imagewatcher): own code, only what this app calls.
package byc.imagewatcher;

import android.app.Activity;
import android.net.Uri;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/** Puts an ImageWatcher over the activity's content the first time pictures are shown. */
public class ImageWatcherHelper {
    private final Activity activity;
    private final ImageWatcher.Loader loader;
    private int statusBarHeight;
    private int errorImageRes;
    private ImageWatcher.OnStateChangedListener stateListener;
    private ImageWatcher watcher;

    private ImageWatcherHelper(Activity activity, ImageWatcher.Loader loader) {
        this.activity = activity;
        this.loader = loader;
    }

    public static ImageWatcherHelper with(Activity activity, ImageWatcher.Loader loader) {
        return new ImageWatcherHelper(activity, loader);
    }

    /** The status bar height the viewer keeps its top clear of (0 for none). */
    public ImageWatcherHelper setTranslucentStatus(int statusBarHeight) {
        this.statusBarHeight = statusBarHeight;
        return this;
    }

    public ImageWatcherHelper setErrorImageRes(int errorImageRes) {
        this.errorImageRes = errorImageRes;
        return this;
    }

    public ImageWatcherHelper setOnStateChangedListener(ImageWatcher.OnStateChangedListener listener) {
        stateListener = listener;
        return this;
    }

    public void show(ImageView clicked, SparseArray<ImageView> imageGroupList, List<Uri> urlList) {
        if (watcher == null) {
            watcher = new ImageWatcher(activity, loader, errorImageRes, stateListener);
            watcher.setPadding(0, statusBarHeight, 0, 0);
            ViewGroup content = activity.findViewById(android.R.id.content);
            content.addView(watcher, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        watcher.show(clicked, imageGroupList, urlList);
    }

    /** Closes the viewer if it is open; true when it was. */
    public boolean handleBackPressed() {
        return watcher != null && watcher.handleBackPressed();
    }
}
