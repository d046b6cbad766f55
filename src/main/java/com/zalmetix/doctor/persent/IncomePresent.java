package com.zalmetix.doctor.persent;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.zalmetix.doctor.mobel.ConsultingOrderBean;
import com.zalmetix.doctor.net.Api;
import com.zalmetix.doctor.ui.mine.activity.IncomeActivity;

/**
 * Presenter for IncomeActivity. Order results come back through selectConsultationOrder as
 * (success, data, error).
 */
public class IncomePresent extends XPresent<IncomeActivity> {
    /**
     * Same endpoint as BillPresent.selectConsultationOrder. Arguments are forwarded as strings,
     * unchanged.
     */
    public void selectConsultationOrder(String userId, String pageSize, String pageIndex, String orderId,String userPhone, String accessToken) {
        Api.getMineModelService().selectConsultationOrderAllDoctor(userId, pageSize, pageIndex, orderId,userPhone, accessToken)
                .compose(XApi.<ConsultingOrderBean>getApiTransformer())
                .compose(XApi.<ConsultingOrderBean>getScheduler())
                .compose(getV().<ConsultingOrderBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<ConsultingOrderBean>() {
                    // A failure delivers null data plus the NetError.
                    @Override
                    protected void onFail(NetError error) {
                        getV().selectConsultationOrder(false, null, error);
                    }

                    @Override
                    public void onNext(ConsultingOrderBean indexMemberResult) {
                        getV().selectConsultationOrder(true, indexMemberResult, null);
                    }
                });

    }

}
