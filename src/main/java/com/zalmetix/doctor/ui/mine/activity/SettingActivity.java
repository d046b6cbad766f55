/*
 * Settings screen titled 设置. The back arrow closes it and the feedback row opens FeedBackActivity.
 */
package com.zalmetix.doctor.ui.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.zalmetix.doctor.R;

/**
 * 设置
 */
public class SettingActivity extends XActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    public void initData(Bundle savedInstanceState) {
        tvTitle.setText("设置");
    }

    /**
     * Both views arrive here through SettingActivity_ViewBinding and are told apart by id. Any
     * other id does nothing.
     */
    @OnClick({R.id.iv_title_back, R.id.tv_feedback})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.tv_feedback://意见反馈
                readyGo(FeedBackActivity.class);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public Object newP() {
        return null;
    }
}
