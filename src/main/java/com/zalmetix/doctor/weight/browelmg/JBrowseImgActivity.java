/*
 * Shows a list of image URLs full-screen in a ViewPager. start packs the URLs and the starting
 * index into the intent, and onCreate reads them back, builds one ImageView per page and keeps a
 * current/total label in step with the page. The intent must carry the URL list, because the page
 * count and the labels read its size.
 */
package com.zalmetix.doctor.weight.browelmg;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.zalmetix.doctor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen picture browser: swipe between the pictures, tap one to close.
 */
public class JBrowseImgActivity extends Activity {
    /**
     * These extra keys are shared by start and onCreate, so both sides must use the same strings.
     */
    private static final String EXTRA_URLS = "urls";
    private static final String EXTRA_POSITION = "position";

    /**
     * Opens the browser at the tapped picture. The tapped views' bounds are accepted for the
     * callers' sake; pages open without a zoom-in from them.
     */
    public static void start(Activity activity, ArrayList<String> urls, int position, List<Rect> rects) {
        Intent intent = new Intent(activity, JBrowseImgActivity.class);
        intent.putStringArrayListExtra(EXTRA_URLS, urls);
        intent.putExtra(EXTRA_POSITION, position);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jbrowse_img);
        final List<String> urls = getIntent().getStringArrayListExtra(EXTRA_URLS);
        final TextView indicator = findViewById(R.id.tv_browse_index);
        ViewPager pager = findViewById(R.id.vp_browse);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the ImageView itself as the page key, so identity is the
                // match here and destroyItem can remove the key directly as a view.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setOnClickListener(v -> finish());
                Glide.with(JBrowseImgActivity.this).load(urls.get(position)).into(image);
                container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Labels are one-based, e.g. selecting index 2 of 5 URLs shows 3/5.
                indicator.setText((position + 1) + "/" + urls.size());
            }
        });
        // A missing position opens the first picture.
        int position = getIntent().getIntExtra(EXTRA_POSITION, 0);
        // Jumps without animation. The label is also set directly, because selecting the page that
        // is already current, such as index 0, does not call onPageSelected.
        pager.setCurrentItem(position, false);
        indicator.setText((position + 1) + "/" + urls.size());
    }
}
