/*
 * Shows the intent's "title" text and loads into a WebView the address returned by getUrl.
 * Subclasses override getUrl to build that address another way. The back arrow closes the screen.
 */
package com.zalmetix.doctor.ui;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.zalmetix.doctor.R;

/**
 * 网页：加载传入的 url
 */
public class WebContentActivity extends XActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.web)
    WebView web;

    @Override
    public void initData(Bundle savedInstanceState) {
        tvTitle.setText(getIntent().getStringExtra("title"));
        web.getSettings().setJavaScriptEnabled(true);
        // With a plain WebViewClient set, links open inside this WebView instead of being handed
        // to another app.
        web.setWebViewClient(new WebViewClient());
        // Runs from initData, so an overriding getUrl may read the intent but must not rely on its
        // own fields having been set.
        web.loadUrl(getUrl());
    }

    /** The page to show: the bundle's url. */
    protected String getUrl() {
        return getIntent().getStringExtra("url");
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
