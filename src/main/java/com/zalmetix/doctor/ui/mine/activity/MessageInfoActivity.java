/*
 * Shows one message in full. On each resume it works out the message id from the launching intent
 * and asks the presenter to mark that message read and to fetch it. When selectSystemMessage is
 * called back, it fills in the title, time and HTML body.
 */
package com.zalmetix.doctor.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.net.NetError;

import com.zalmetix.doctor.R;
import com.zalmetix.doctor.data.PreManager;
import com.zalmetix.doctor.mobel.BaseModel;
import com.zalmetix.doctor.mobel.MessageBean;
import com.zalmetix.doctor.persent.MessageInfoPresent;
import com.zalmetix.doctor.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class MessageInfoActivity extends XActivity<MessageInfoPresent> {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.web)
    WebView web;
    /**
     * Set only from the comma-separated extra; only id is used for the requests.
     */
    private String type;
    private String oftenPersonId;
    private String id;

    @Override
    public int getLayoutId() {
        return R.layout.layout_early_warning_info;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        tvTitle.setText("详情");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every extra value is collected, but only the first one is parsed.
        Bundle bundle = getIntent().getExtras();
        List<String> msgIds = new ArrayList<>();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                msgIds.add(bundle.getString(key));
            }
            // type, oftenPersonId, messageId
            try {
                // Example: with only the extra "id" = "42", the split gives ["42"], so str[1]
                // throws and the catch reads id "42" from the "id" extra instead.
                String str[] = msgIds.get(0).split(",");
                type = str[0];
                oftenPersonId = str[1];
                id = str[2];
            } catch (Exception e) {
                e.printStackTrace();
                Intent intent = getIntent();
                id = intent.getStringExtra("id");
            }
        } else {
            Intent intent = getIntent();
            id = intent.getStringExtra("id");
        }
        // Runs on every onResume, so coming back to this screen sends both requests again.
        getP().updateSystemMessageStatus(PreManager.instance(context).getDoctorNo(), id);
        getP().selectSystemMessage(PreManager.instance(context).getDoctorNo(),id,"2");
    }

    public void updateSystemMessageStatus(boolean isSuccess, BaseModel s, NetError error) {

    }

    public void selectSystemMessage(boolean isSuccess, MessageBean msg, NetError error) {
        // Only the first returned message is shown; a failed or empty reply leaves the views as
        // they were.
        if (isSuccess && msg.isSuccess() && msg.getData().size() > 0) {
            tvName.setText(msg.getData().get(0).getTitle());
            // Formats the creation time, given in milliseconds, as year-month-day hours:minutes.
            tvTime.setText(TimeUtils.millis2String(msg.getData().get(0).getCreateDate(),"yyyy-MM-dd HH:mm"));
            // Loads the content as HTML with no base URL, so relative links in it have no site to
            // resolve against.
            web.loadDataWithBaseURL(null, msg.getData().get(0).getContent(), "text/html", "UTF-8", null);
        }

    }

    @OnClick(R.id.iv_title_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public MessageInfoPresent newP() {
        return new MessageInfoPresent();
    }

}
