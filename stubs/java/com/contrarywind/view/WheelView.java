// Stand-in for the wheel widget library (com.contrarywind): own code, only what this app calls.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.contrarywind.listener.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of text items: five rows show, the middle one is the current item. Drag to
 * scroll (it snaps to the nearest item) or tap a row to bring it to the middle; either reports
 * the landed index to the listener.
 */
public class WheelView extends View {
    private static final int VISIBLE_ROWS = 5;
    private final List<String> items = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float itemHeight;
    private final int touchSlop;
    private int current;
    private float offset, downY, lastY;
    private OnItemSelectedListener listener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float sp = context.getResources().getDisplayMetrics().scaledDensity;
        paint.setTextSize(18 * sp);
        paint.setTextAlign(Paint.Align.CENTER);
        itemHeight = 18 * sp * 2;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /** Replaces the items (shown with toString) and keeps the current index within them. */
    public void setItems(List<?> list) {
        items.clear();
        if (list != null) {
            for (Object o : list) items.add(String.valueOf(o));
        }
        current = Math.max(0, Math.min(current, items.size() - 1));
        offset = 0;
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return current;
    }

    /** Moves to the index without telling the listener. */
    public void setCurrentItem(int index) {
        current = Math.max(0, Math.min(index, items.size() - 1));
        offset = 0;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widest = 0;
        for (String s : items) widest = Math.max(widest, paint.measureText(s));
        int w = resolveSize((int) (widest + itemHeight) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int h = resolveSize((int) (itemHeight * VISIBLE_ROWS) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    /**
     * Rows are drawn flat at equal spacing, not bent onto a cylinder and shrunk toward the edges
     * as the library's wheel draws them.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        paint.setColor(0xFFDDDDDD);
        canvas.drawLine(0, cy - itemHeight / 2, getWidth(), cy - itemHeight / 2, paint);
        canvas.drawLine(0, cy + itemHeight / 2, getWidth(), cy + itemHeight / 2, paint);
        float textShift = (paint.descent() + paint.ascent()) / 2;
        for (int i = 0; i < items.size(); i++) {
            float y = cy + (i - current) * itemHeight + offset;
            if (y < -itemHeight || y > getHeight() + itemHeight) continue;
            boolean middle = Math.abs(y - cy) < itemHeight / 2;
            paint.setColor(middle ? 0xFF333333 : 0xFFAAAAAA);
            canvas.drawText(items.get(i), cx, y - textShift, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items.isEmpty()) return false;
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = y;
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += y - lastY;
                lastY = y;
                // no dragging past the first or the last item
                offset = Math.max((current - items.size() + 1) * itemHeight, Math.min(current * itemHeight, offset));
                invalidate();
                return true;
            // Lifting the finger lands at once on the nearest item; no fling keeps the wheel
            // turning, unlike the library's wheel, which carries on scrolling at the fling's
            // speed.
            case MotionEvent.ACTION_UP:
                int target;
                if (Math.abs(y - downY) < touchSlop) {
                    target = current + Math.round((y - getHeight() / 2f) / itemHeight);
                } else {
                    target = current - Math.round(offset / itemHeight);
                }
                setCurrentItem(target);
                if (listener != null) listener.onItemSelected(current);
                return true;
            case MotionEvent.ACTION_CANCEL:
                offset = 0;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }
}
