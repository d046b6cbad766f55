package com.zalmetix.doctor.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * A list row that slides left to show the delete view. Its single child holds the row content
 * (as wide as the screen) followed by the delete view; the scroll range is the delete view's width.
 */
public class SlidingButtonView extends HorizontalScrollView {

    public interface IonSlidingButtonListener {
        void onMenuIsOpen(View view);

        void onDownOrMove(SlidingButtonView slidingButtonView);
    }

    private IonSlidingButtonListener listener;
    private boolean open;

    public SlidingButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public void setSlidingButtonListener(IonSlidingButtonListener listener) {
        this.listener = listener;
    }

    /** How far the row can slide: the width of the delete view. */
    private int menuWidth() {
        return getChildCount() == 0 ? 0 : Math.max(0, getChildAt(0).getWidth() - getWidth());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Every touch on a row starts here, also when a child will take the click.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && listener != null) {
            listener.onDownOrMove(this);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (listener != null) {
                    listener.onDownOrMove(this);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snap open or closed, whichever is nearer.
                super.onTouchEvent(ev);
                if (getScrollX() >= menuWidth() / 2 && menuWidth() > 0) {
                    openMenu();
                } else {
                    closeMenu();
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void openMenu() {
        smoothScrollTo(menuWidth(), 0);
        open = true;
        if (listener != null) {
            listener.onMenuIsOpen(this);
        }
    }

    public void closeMenu() {
        if (open || getScrollX() != 0) {
            smoothScrollTo(0, 0);
        }
        open = false;
    }
}
