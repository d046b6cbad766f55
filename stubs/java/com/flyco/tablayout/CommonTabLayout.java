// Stand-in for the tab layout library (com.flyco.tablayout): own code, only what this app calls.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * A row of equal tabs, each an icon (when the entity has one) above its title. The current tab
 * shows its selected icon and coloured title; tabs without icons get a line under the current one.
 * A click on another tab selects it and reports onTabSelect, on the current one onTabReselect.
 */
public class CommonTabLayout extends FrameLayout {
    private static final int SELECTED = 0xFF2196F3, UNSELECTED = 0xFF666666;
    private final LinearLayout tabs;
    private final ArrayList<CustomTabEntity> entities = new ArrayList<>();
    private final Paint paint = new Paint();
    private final float dp;
    private int currentTab;
    private OnTabSelectListener listener;

    /**
     * None of the layout's tl_ attributes are read, so colours, text sizes and the underline are
     * fixed here, while the library takes them from those attributes.
     */
    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dp = context.getResources().getDisplayMetrics().density;
        setWillNotDraw(false);
        tabs = new LinearLayout(context);
        addView(tabs, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        paint.setColor(SELECTED);
    }

    /**
     * An empty list just leaves no tabs here, whereas the library throws IllegalStateException for
     * a null or empty list.
     */
    public void setTabData(ArrayList<CustomTabEntity> tabEntities) {
        entities.clear();
        entities.addAll(tabEntities);
        tabs.removeAllViews();
        for (int i = 0; i < entities.size(); i++) {
            CustomTabEntity e = entities.get(i);
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(LinearLayout.VERTICAL);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, (int) (6 * dp), 0, (int) (6 * dp));
            ImageView icon = new ImageView(getContext());
            boolean hasIcon = e.getTabSelectedIcon() != 0 || e.getTabUnselectedIcon() != 0;
            icon.setVisibility(hasIcon ? View.VISIBLE : View.GONE);
            tab.addView(icon, new LinearLayout.LayoutParams((int) (24 * dp), (int) (24 * dp)));
            TextView title = new TextView(getContext());
            title.setText(e.getTabTitle());
            title.setTextSize(hasIcon ? 12 : 15);
            title.setGravity(Gravity.CENTER);
            tab.addView(title);
            final int position = i;
            tab.setOnClickListener(v -> {
                if (position != currentTab) {
                    setCurrentTab(position);
                    if (listener != null) listener.onTabSelect(position);
                } else if (listener != null) {
                    listener.onTabReselect(position);
                }
            });
            tabs.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        setCurrentTab(Math.min(currentTab, Math.max(0, entities.size() - 1)));
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    /** Selects the tab without reporting it. */
    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            ViewGroup tab = (ViewGroup) tabs.getChildAt(i);
            CustomTabEntity e = entities.get(i);
            boolean selected = i == currentTab;
            int icon = selected ? e.getTabSelectedIcon() : e.getTabUnselectedIcon();
            if (icon != 0) ((ImageView) tab.getChildAt(0)).setImageResource(icon);
            ((TextView) tab.getChildAt(1)).setTextColor(selected ? SELECTED : UNSELECTED);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View tab = tabs.getChildAt(currentTab);
        if (tab == null || ((ViewGroup) tab).getChildAt(0).getVisibility() == View.VISIBLE) return;
        canvas.drawRect(tab.getLeft() + 16 * dp, getHeight() - 2 * dp, tab.getRight() - 16 * dp, getHeight(), paint);
    }
}
