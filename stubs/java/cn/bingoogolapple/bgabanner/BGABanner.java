// Stand-in for the banner library (cn.bingoogolapple.bgabanner): own code, only what this app calls.
package cn.bingoogolapple.bgabanner;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Swipeable pages of local images. The activity's enter view shows only on the last page; a click
 * on it goes to the GuideDelegate. The app has no skip view.
 */
public class BGABanner extends RelativeLayout {
    private final ViewPager pager;
    private final List<ImageView> pages = new ArrayList<>();
    private View enterView;

    public interface GuideDelegate {
        void onClickEnterOrSkip();
    }

    public BGABanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateGuideViews();
            }
        });
    }

    /** The enter view is looked up in the activity. */
    public void setEnterSkipViewIdAndDelegate(int enterResId, int skipResId, GuideDelegate delegate) {
        // skipResId is ignored in this stub; the library also looks up the skip view and sends its
        // click to the same delegate.
        Context c = getContext();
        while (!(c instanceof Activity) && c instanceof ContextWrapper) c = ((ContextWrapper) c).getBaseContext();
        enterView = ((Activity) c).findViewById(enterResId);
        enterView.setOnClickListener(view -> delegate.onClickEnterOrSkip());
        updateGuideViews();
    }

    public void setData(BGALocalImageSize localImageSize, ImageView.ScaleType scaleType, int... resIds) {
        pages.clear();
        for (int resId : resIds) {
            ImageView iv = new ImageView(getContext());
            iv.setScaleType(scaleType);
            Bitmap bitmap = localImageSize.decode(getResources(), resId);
            if (bitmap != null) iv.setImageBitmap(bitmap);
            else iv.setImageResource(resId);
            pages.add(iv);
        }
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        updateGuideViews();
    }

    private void updateGuideViews() {
        boolean last = !pages.isEmpty() && pager.getCurrentItem() == pages.size() - 1;
        if (enterView != null) enterView.setVisibility(last ? View.VISIBLE : View.GONE);
    }
}
