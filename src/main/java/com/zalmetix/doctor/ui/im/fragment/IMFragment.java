/*
 * Lists the doctor's consultation orders in a refreshable list and opens a chat for a tapped
 * order. selectData queries orders through the presenter on resume, when the fragment is unhidden
 * and on swipe-to-refresh, and selectConsultationOrder fills the list or shows the empty view. A
 * tap stores the order's user and order ids in fields and asks the presenter to check the order;
 * isConsultationOrderTWDoctor then connects to the IM service and passes those stored ids to
 * ConversationActivity.
 */
package com.zalmetix.doctor.ui.im.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XFragment;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xstatecontroller.XStateController;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalmetix.doctor.R;
import com.zalmetix.doctor.data.PreManager;
import com.zalmetix.doctor.mobel.BaseModel;
import com.zalmetix.doctor.mobel.ConsultingOrderBean;
import com.zalmetix.doctor.persent.IMPresent;
import com.zalmetix.doctor.ui.im.activity.ConversationActivity;
import com.zalmetix.doctor.ui.im.adapter.IMAdapter;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import org.apache.commons.collections4.CollectionUtils;

/**
 * @描述 图文消息
 */
public class IMFragment extends XFragment<IMPresent> {

    @BindView(R.id.iv_title_back)
    ImageView ivTitleBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.controller)
    XStateController controller;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    /**
     * type and orderType are sent as fixed query filters; orderId and userId are filled by an item
     * tap and read later when the chat opens.
     */
    private String type = "3", orderType = "1", orderId, userId;
    IMAdapter adapter;

    @Override
    public void initData(Bundle savedInstanceState) {
        ivTitleBack.setVisibility(View.INVISIBLE);
        tvTitle.setText("图文消息");
        initContentLayout();
        // The loading view stays up until a query result swaps in the content or the empty view.
        controller.showLoading();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        refresh.setOnRefreshListener(() -> {
            selectData();
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        selectData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            selectData();
        }
    }

    /**
     * 初始化加载数据状态布局
     */
    private void initContentLayout() {
        controller.loadingView(View.inflate(context, R.layout.view_loading, null));
        controller.emptyView(View.inflate(context, R.layout.layout_empty, null));
    }

    private void selectData() {
        // Empty strings leave the other filters blank; the doctor number comes from stored
        // preferences.
        getP().selectConsultationOrder(PreManager.instance(context).getDoctorNo(), "", type + "", orderType + "", "", "");
    }

    public void selectConsultationOrder(boolean isSuc, ConsultingOrderBean bean, NetError error) {
        // The refresh spinner is stopped on every outcome, failures included.
        refresh.setRefreshing(false);
        // A failed call, an unsuccessful response or a null or empty list all end in the empty
        // view.
        if (isSuc && bean.isSuccess() && CollectionUtils.isNotEmpty(bean.getData())) {
            showContent(controller);
            // A new adapter is built on each successful load, replacing the previous one and its
            // click listener.
            adapter = new IMAdapter(bean.getData());
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Positions index into this response's list, which the listener captures, so
                    // the ids match the row that was tapped.
                    userId = bean.getData().get(position).getUserId();
                    orderId = bean.getData().get(position).getOrderId();
                    getP().isConsultationOrderTWDoctor(PreManager.instance(context).getDoctorNo(), bean.getData().get(position).getOrderId());
                }
            });
        } else {
            showEmpty(controller);
        }
    }

    public void isConsultationOrderTWDoctor(boolean isSuc, BaseModel bean, NetError error) {
        // When the request itself fails nothing is shown; a rejected check shows the server's
        // message.
        if (isSuc) {
            if (bean.isSuccess()) {
                // Connects with the stored IM token; both failure callbacks show the same toast.
                RongIM.connect(PreManager.instance(context).getToken(), new RongIMClient.ConnectCallback() {

                    @Override
                    public void onTokenIncorrect() {
                        showToast(context, "此用户不存在或已被禁用", 1);
                    }

                    @Override
                    public void onSuccess(String token) {
                        // The chat screen receives the tapped user's id as its target, along with
                        // the order id.
                        Bundle bundle = new Bundle();
                        bundle.putString("mTargetId", userId);
                        bundle.putString("orderId", orderId);
                        readyGo(ConversationActivity.class, bundle);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        showToast(context, "此用户不存在或已被禁用", 1);
                    }
                });
            } else {
                showToast(context, bean.getMsg(), 1);
            }
        }
    }

    @Override
    public IMPresent newP() {
        return new IMPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_im;
    }
}
