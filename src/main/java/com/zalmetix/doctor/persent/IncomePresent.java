/*
 * Fetches consultation orders for an income activity through the same six-argument service call
 * that BillPresent makes. The outcome goes to the activity's same-named callback. The request is
 * bound to the activity's lifecycle, so a response that arrives after the activity ends is not
 * delivered.
 */
package com.zalmetix.doctor.persent;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.zalmetix.doctor.mobel.ConsultingOrderBean;
import com.zalmetix.doctor.net.Api;
import com.zalmetix.doctor.ui.mine.activity.IncomeActivity;

public class IncomePresent extends XPresent<IncomeActivity> {
    /**
     * Only the view type differs from BillPresent.selectConsultationOrder; the arguments reach the
     * service unchanged and in the same order.
     */
    public void selectConsultationOrder(String doctorNo, String orderId, String type, String orderType,String beginTime, String endTime) {
        Api.getMineModelService().selectConsultationOrderAllDoctor(doctorNo, orderId, type, orderType,beginTime, endTime)
                .compose(XApi.<ConsultingOrderBean>getApiTransformer())
                .compose(XApi.<ConsultingOrderBean>getScheduler())
                .compose(getV().<ConsultingOrderBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<ConsultingOrderBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().selectConsultationOrder(false, null, error);
                    }

                    @Override
                    public void onNext(ConsultingOrderBean model) {
                        getV().selectConsultationOrder(true, model, null);
                    }
                });

    }

}
