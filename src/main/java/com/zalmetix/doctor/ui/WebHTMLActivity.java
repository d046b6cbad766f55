/*
 * Loads an agreement page: the API base address plus "agreement?id=" and the intent's "id" extra.
 */
package com.zalmetix.doctor.ui;

import com.zalmetix.doctor.net.Api;

/**
 * 协议页：按 id 加载服务器上的协议内容
 */
public class WebHTMLActivity extends WebContentActivity {

    @Override
    protected String getUrl() {
        return Api.API_BASE_URL + "agreement?id=" + getIntent().getStringExtra("id");
    }
}
