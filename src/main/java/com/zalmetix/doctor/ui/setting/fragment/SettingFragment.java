/*
 * Shows the doctor's consultation settings as a two-column grid. The list is fetched through the
 * presenter with the doctor number from PreManager at setup, on every resume, and whenever the
 * fragment becomes visible again. selectDoctorHelpDoctor takes a result and shows either the list
 * or the empty view. Tapping an entry opens HelpSetActivity for that entry.
 */
package com.zalmetix.doctor.ui.setting.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XFragment;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xstatecontroller.XStateController;

import com.zalmetix.doctor.R;
import com.zalmetix.doctor.data.PreManager;
import com.zalmetix.doctor.mobel.DoctorHelpSetBean;
import com.zalmetix.doctor.persent.SetPresent;
import com.zalmetix.doctor.ui.setting.activity.HelpSetActivity;
import com.zalmetix.doctor.ui.setting.adapter.DoctorSetAdapter;

import java.io.Serializable;

import org.apache.commons.collections4.CollectionUtils;

public class SettingFragment extends XFragment<SetPresent> {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.controller)
    XStateController controller;
    @BindView(R.id.iv_title_back)
    ImageView ivTitleBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    DoctorSetAdapter adapter;


    /**
     * Registers the loading and empty layouts with the state controller; this must run before
     * showLoading or showEmpty switches to them.
     */
    private void initContentLayout() {
        View loadingView = View.inflate(context, R.layout.view_loading, null);
        controller.loadingView(loadingView);
        View emptyView = View.inflate(context, R.layout.layout_empty, null);
        controller.emptyView(emptyView);
    }

    @Override
    public SetPresent newP() {
        return new SetPresent();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ivTitleBack.setVisibility(View.INVISIBLE);
        tvTitle.setText("设置");
        initContentLayout();
        // The loading view stays up until selectDoctorHelpDoctor switches to the content or the
        // empty view.
        controller.showLoading();
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        getP().selectDoctorHelpDoctor(PreManager.instance(context).getDoctorNo());



    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_setting;
    }

    /**
     * Refetches on each resume, so changes made in HelpSetActivity appear when the user comes
     * back.
     */
    @Override
    public void onResume() {
        super.onResume();
        getP().selectDoctorHelpDoctor(PreManager.instance(context).getDoctorNo());

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Show and hide transactions do not trigger onResume, so a fragment that is shown again
        // refetches here.
        if (!hidden){
            getP().selectDoctorHelpDoctor(PreManager.instance(context).getDoctorNo());

        }
    }

    /**
     * Content is shown only when the call succeeded, the body reports success and the list is
     * non-empty; otherwise the empty view is shown. A new adapter is built on every call.
     */
    public void selectDoctorHelpDoctor(boolean isSuccess, DoctorHelpSetBean bean, NetError error) {
        if (isSuccess&&bean.isSuccess()&& CollectionUtils.isNotEmpty(bean.getData())){
            showContent(controller);
                adapter=new DoctorSetAdapter(context,bean.getData());
                recyclerView.setAdapter(adapter);
                adapter.setOnItemClickListener((adapter, view, i) -> {
                    // type 3 is not opened and cannot be configured
                    if (bean.getData().get(i).getOrderType()==3){
                        return;
                    }
                    Bundle bundle=new Bundle();
                    bundle.putInt("orderType",bean.getData().get(i).getOrderType());
                    // Each entry must implement Serializable, or this cast throws
                    // ClassCastException.
                    bundle.putSerializable("bean",(Serializable) bean.getData().get(i));
                    readyGo(HelpSetActivity.class,bundle);
                });

        }else {
            showEmpty(controller);
        }
    }
}
