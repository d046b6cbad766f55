/*
 * Decides where the app opens. initData first registers the enter handler on the foreground
 * banner. A returning user triggers that handler at once, while a first launch shows three paired
 * background and foreground guide images. The handler goes to login when no doctor number is
 * stored and to the main screen otherwise, and it finishes this activity either way. No presenter
 * is used.
 */
package com.zalmetix.doctor.ui.mine.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.bingoogolapple.bgabanner.BGALocalImageSize;
import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.zalmetix.doctor.R;
import com.zalmetix.doctor.data.PreManager;
import com.zalmetix.doctor.ui.MainActivity;
import com.zalmetix.doctor.util.StringUtils;

/**
 * 开机引导页
 */

public class GuideActivity extends XActivity {

    @BindView(R.id.banner_guide_background)
    BGABanner mBackgroundBanner;
    @BindView(R.id.banner_guide_foreground)
    BGABanner mForegroundBanner;
    @BindView(R.id.btn_guide_enter)
    Button btnGuideEnter;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Must run before performClick so the enter delegate is in place when the click fires.
        setListener();
        // Once the app has been entered, go on at once as the enter button does, without the pages.
        if (!PreManager.instance(context).isFristApp()) btnGuideEnter.performClick();
        else processLogic();
    }

    private void setListener() {
        // Registered on btn_guide_enter, so both the button and a simulated click reach
        // onClickEnterOrSkip.
        mForegroundBanner.setEnterSkipViewIdAndDelegate(R.id.btn_guide_enter, 0, new BGABanner.GuideDelegate() {
            @Override
            public void onClickEnterOrSkip() {
                // An empty stored doctor number sends the user to log in.
                if (StringUtils.isEmpty(PreManager.instance(context).getDoctorNo())){
                    readyGo(LoginActivity.class);
                }else {
                    readyGo(MainActivity.class);
                }
                // Finishing means back from the next screen does not return to the guide.
                finish();
            }
        });
    }

    /**
     * Both banners get the same size and scale type, so each foreground image lines up over its
     * background on the same page.
     */
    private void processLogic() {

        // 设置数据源
        BGALocalImageSize localImageSize = new BGALocalImageSize(1080, 1920, 520f, 840f);
        mBackgroundBanner.setData(localImageSize, ImageView.ScaleType.FIT_CENTER, R.mipmap.image_guidepades, R.mipmap.image_guidepades2, R.mipmap.image_guidepades3);
        mForegroundBanner.setData(localImageSize, ImageView.ScaleType.FIT_CENTER, R.mipmap.image_guidepades_font, R.mipmap.image_guidepades_font2, R.mipmap.image_guidepades_font3);
    }

    @Override
    protected void onResume() {
        // The white background is set again each time the screen resumes.
        super.onResume();
        // 设置背景为白色
        mBackgroundBanner.setBackgroundResource(android.R.color.white);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide;
    }

    /**
     * No presenter: null is returned.
     */
    @Override
    public Object newP() {
        return null;
    }

    /**
     * Does nothing itself; the enter action lives in the delegate set in setListener.
     */
    @OnClick(R.id.btn_guide_enter)
    public void onViewClicked() {
    }
}
