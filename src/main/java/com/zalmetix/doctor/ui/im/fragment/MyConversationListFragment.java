/*
 * Lists RongIM conversations through ConversationListAdapterEx and opens ConversationActivity for
 * a tapped row, passing its target id and stored order id. The refresh task reloads the adapter
 * from RongIM's current list. It is registered as a RongIM listener while the fragment is resumed
 * and is run once on each resume, so the list is current whenever it is shown. The back arrow
 * finishes the host activity.
 */
package com.zalmetix.doctor.ui.im.fragment;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XFragment;

import com.zalmetix.doctor.R;
import com.zalmetix.doctor.ui.im.activity.ConversationActivity;
import com.zalmetix.doctor.ui.im.adapter.ConversationListAdapterEx;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;

/**
 * @描述 会话列表
 */
public class MyConversationListFragment extends XFragment<Object> {

    @BindView(R.id.iv_title_back)
    ImageView ivTitleBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private ConversationListAdapterEx adapter;
    /**
     * Reads adapter, so it must not run before initData creates it.
     */
    private final Runnable refresh = () -> adapter.setConversations(RongIM.getInstance().getConversationList());

    @Override
    public void initData(Bundle savedInstanceState) {
        tvTitle.setText("会话列表");
        ivTitleBack.setOnClickListener(v -> getActivity().finish());
        ListView listView = getView().findViewById(R.id.lv_conversation);
        adapter = new ConversationListAdapterEx(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, v, position, id) -> {
            // The conversation keeps its order id (set by ConversationActivity).
            UIConversation conversation = adapter.getItem(position);
            Bundle bundle = new Bundle();
            bundle.putString("mTargetId", conversation.getConversationTargetId());
            bundle.putString("orderId", conversation.getExtra());
            readyGo(ConversationActivity.class, bundle);
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same Runnable instance is added here and removed in onPause, so the removal matches
        // by identity.
        RongIM.getInstance().addListener(refresh);
        refresh.run();
    }

    @Override
    public void onPause() {
        super.onPause();
        // While paused the list gets no refreshes; the run in onResume catches up.
        RongIM.getInstance().removeListener(refresh);
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_conversation_list;
    }
}
