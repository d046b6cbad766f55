package com.zalmetix.doctor.ui;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.zalmetix.doctor.R;
import com.zalmetix.doctor.net.Api;

/**
 * 协议页：按 id 加载服务器上的协议内容
 */
public class WebHTMLActivity extends XActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.web)
    WebView web;

    @Override
    public void initData(Bundle savedInstanceState) {
        tvTitle.setText(getIntent().getStringExtra("title"));
        web.setWebViewClient(new WebViewClient());
        web.loadUrl(Api.API_BASE_URL + "agreement?id=" + getIntent().getStringExtra("id"));
    }

    @OnClick(R.id.iv_title_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public Object newP() {
        return null;
    }
}
