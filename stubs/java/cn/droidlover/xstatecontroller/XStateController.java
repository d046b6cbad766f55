// Stand-in for the XStateController library (cn.droidlover.xstatecontroller), written for this
// app: not the library itself, only the members the app calls.
package cn.droidlover.xstatecontroller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Shows either its content (the children from the layout), the loading view or the empty view.
 */
public class XStateController extends FrameLayout {
    private View loadingView;
    private View emptyView;

    public XStateController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadingView(View view) {
        loadingView = replace(loadingView, view);
    }

    public void emptyView(View view) {
        emptyView = replace(emptyView, view);
    }

    public void showLoading() {
        show(loadingView);
    }

    public void showEmpty() {
        show(emptyView);
    }

    public void showContent() {
        show(null);
    }

    private View replace(View old, View view) {
        if (old != null) removeView(old);
        view.setVisibility(GONE);
        addView(view);
        return view;
    }

    /** Makes only the given state view visible; null means the content children. */
    private void show(View shown) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean visible = shown == null ? child != loadingView && child != emptyView : child == shown;
            child.setVisibility(visible ? VISIBLE : GONE);
        }
    }
}
