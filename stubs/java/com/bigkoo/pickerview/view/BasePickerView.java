// Stand-in for the picker library (com.bigkoo.pickerview): own code, only what this app calls.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

/**
 * Shows the picker's view as a panel at the bottom of the activity's content, over a dim layer
 * that closes it when tapped.
 */
public abstract class BasePickerView {
    /**
     * The dim layer and the panel are added and removed at once, with no animation. The library's
     * picker slides the panel in from the bottom when shown. Its dismiss plays a slide-out
     * animation first and removes the views only after that animation ends.
     */
    protected final Context context;
    protected final PickerOptions options;
    protected View contentView;
    private TextView titleView;
    private FrameLayout overlay;

    protected BasePickerView(PickerOptions options) {
        this.options = options;
        this.context = options.context;
    }

    /** The built-in frame: a bar with 取消, the title and 确定 above the wheels. */
    protected View frame(View wheels, Runnable onConfirm) {
        float dp = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(0xFFF5F5F5);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = barText("取消", 0xFF057DFF, dp);
        cancel.setOnClickListener(v -> dismiss());
        titleView = barText("", Color.BLACK, dp);
        titleView.setGravity(Gravity.CENTER);
        TextView confirm = barText("确定", 0xFF057DFF, dp);
        confirm.setOnClickListener(v -> {
            onConfirm.run();
            dismiss();
        });
        bar.addView(cancel);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm);
        root.addView(bar);
        root.addView(wheels);
        return root;
    }

    private TextView barText(String text, int color, float dp) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(16);
        tv.setPadding((int) (16 * dp), (int) (12 * dp), (int) (16 * dp), (int) (12 * dp));
        return tv;
    }

    public void setTitleText(String text) {
        titleView.setText(text);
    }

    public void show() {
        if (overlay != null) return;
        if (contentView.getBackground() == null) contentView.setBackgroundColor(Color.WHITE);
        contentView.setClickable(true);
        overlay = new FrameLayout(context);
        overlay.setBackgroundColor(0x60000000);
        overlay.setOnClickListener(v -> dismiss());
        overlay.addView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
        content.addView(overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void dismiss() {
        if (overlay != null) {
            if (overlay.getParent() != null) ((ViewGroup) overlay.getParent()).removeView(overlay);
            overlay.removeView(contentView);
            overlay = null;
        }
    }
}
