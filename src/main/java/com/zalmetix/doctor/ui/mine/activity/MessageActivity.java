/*
 * Shows the current doctor's message list and lets the user open, delete, mark all read or delete
 * all. initData asks the presenter for the list. The presenter answers through
 * selectSystemMessage, updateSystemMessageAllStatus, deleteSystemMessageAll or
 * deleteSystemMessage, each with a success flag, the response body and the network error. Row taps
 * and row deletes arrive as MessageClickEvent on the EventBus and are applied by index to the
 * shared messages list and the adapter, so both must hold the same items in the same order.
 */
package com.zalmetix.doctor.ui.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xstatecontroller.XStateController;

import com.zalmetix.doctor.R;
import com.zalmetix.doctor.data.PreManager;
import com.zalmetix.doctor.event.MessageClickEvent;
import com.zalmetix.doctor.mobel.BaseModel;
import com.zalmetix.doctor.mobel.MessageBean;
import com.zalmetix.doctor.persent.MessagePresent;
import com.zalmetix.doctor.ui.mine.adapter.MessageAdapter;
import com.zalmetix.doctor.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MessageActivity extends XActivity<MessagePresent> {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.ll_options)
    LinearLayout llOptions;
    @BindView(R.id.controller)
    XStateController controller;
    /**
     * Each successful load replaces this list wholesale; the adapter is built over the same list,
     * so local edits show once a notify call is made.
     */
    List<MessageBean.Message> messages = new ArrayList<>();
    MessageAdapter adapter;
    /**
     * False when at least one loaded message has status "0"; this decides whether the bulk-action
     * bar is shown.
     */
    boolean isAllRead = true;

    @Override
    public int getLayoutId() {
        return R.layout.layout_message;
    }

    private void initContentLayout() {
        // Registers the views the state controller swaps in while loading and for an empty result.
        controller.loadingView(View.inflate(context, R.layout.view_loading, null));
        controller.emptyView(View.inflate(context, R.layout.layout_empty, null));
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        initContentLayout();
        tvTitle.setText("消息");
        recycler.setLayoutManager(new LinearLayoutManager(context));
        // Loads the list for the doctor id stored in PreManager; the result comes back through
        // selectSystemMessage.
        getP().selectSystemMessage(PreManager.instance(context).getDoctorNo(),"","2");
    }

    public void selectSystemMessage(boolean isSuccess, MessageBean msg, NetError error) {

        // A failed request, an unsuccessful body and an empty list all end in the empty view.
        if (isSuccess && msg.isSuccess()) {
            if (msg.getData().size() > 0) {
                showContent(controller);
                messages = msg.getData();
                isAllRead = true;
                // Example: statuses "1", "0", "1" leave isAllRead false, so the options bar stays
                // visible.
                for (int i = 0; i < messages.size(); i++) {
                    if (StringUtils.equals(messages.get(i).getStatus(), "0")) {
                        isAllRead = false;
                    }
                }

                if (isAllRead) {
                    llOptions.setVisibility(View.GONE);
                } else {
                    llOptions.setVisibility(View.VISIBLE);
                }
                // A new adapter is made on each load, since messages now points to a new list
                // object.
                adapter = new MessageAdapter(context, messages);
                recycler.setAdapter(adapter);
            } else {
                showEmpty(controller);
            }
        } else {
            showEmpty(controller);
        }

    }

    @OnClick({R.id.iv_title_back, R.id.btn_all_read, R.id.btn_all_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.btn_all_read:
                // The bar is hidden at once without waiting for the reply; rows are marked read
                // only when updateSystemMessageAllStatus reports success.
                getP().updateSystemMessageAllStatus(PreManager.instance(context).getDoctorNo(),"2");
                //隐藏全部可已读，全部删除
                llOptions.startAnimation(hideViewAnim());
                llOptions.setVisibility(View.GONE);
                break;
            case R.id.btn_all_del:
                // When the request returns, deleteSystemMessageAll reloads the list whatever the
                // result.
                getP().deleteSystemMessageAll(PreManager.instance(context).getDoctorNo(),"2");
                //隐藏全部可已读，全部删除

                llOptions.startAnimation(hideViewAnim());
                llOptions.setVisibility(View.GONE);
                break;
        }
    }

    public void updateSystemMessageAllStatus(boolean isSuccess, BaseModel msg, NetError error) {
        if (isSuccess && msg.isSuccess()) {
            // Sets every status to "1" locally so the rows redraw as read without a reload.
            for (int i = 0; i < messages.size(); i++) {
                messages.get(i).setStatus("1");
                adapter.notifyDataSetChanged();
            }
        }

    }

    public void deleteSystemMessageAll(boolean isSuccess, BaseModel msg, NetError error) {
        // Reloads from the server so the screen shows what was actually deleted; an empty reply
        // switches to the empty view.
        getP().selectSystemMessage(PreManager.instance(context).getDoctorNo(),"","2");
    }

    public void deleteSystemMessage(boolean isSuccess, BaseModel msg, NetError error) {
    }


    @Subscribe
    public void onEvent(MessageClickEvent event) {
        // The index is the row's position in messages, so it must still match the list when the
        // event arrives.
        if (event.getType() == 0) {//点击事件
            // Marks the row read locally before opening it; MessageInfoActivity also sends the
            // status update for that id.
            messages.get(event.getIndex()).setStatus("1");
            adapter.notifyItemChanged(event.getIndex());
            Bundle bundle = new Bundle();
            bundle.putString("id", "" + messages.get(event.getIndex()).getId());
            readyGo(MessageInfoActivity.class, bundle);
        } else {//删除事件
            // The row is removed from the list right after the request is sent, without waiting
            // for deleteSystemMessage, which ignores the reply.
            getP().deleteSystemMessage(PreManager.instance(context).getDoctorNo(), messages.get(event.getIndex()).getId());
            messages.remove(event.getIndex());
            adapter.notifyItemRemoved(event.getIndex());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stays registered until onDestroy so that posted MessageClickEvent objects reach onEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public MessagePresent newP() {
        return new MessagePresent();
    }
}
