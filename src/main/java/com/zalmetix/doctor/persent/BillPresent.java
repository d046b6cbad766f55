/*
 * Fetches consultation orders for a bill activity and hands the outcome to it. The request from
 * the shared service is unwrapped by the API transformer, switched to the library's schedulers and
 * bound to the activity's lifecycle, so a response that arrives after the activity is gone does
 * not reach it.
 */
package com.zalmetix.doctor.persent;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.zalmetix.doctor.mobel.ConsultingOrderBean;
import com.zalmetix.doctor.net.Api;
import com.zalmetix.doctor.ui.mine.activity.BillActivity;

public class BillPresent extends XPresent<BillActivity> {
    /**
     * All arguments go to the service as strings, unchanged; their values are not checked here.
     */
    public void selectConsultationOrder(String doctorNo, String orderId, String type, String orderType,String beginTime, String endTime) {
        Api.getMineModelService().selectConsultationOrderAllDoctor(doctorNo, orderId, type, orderType,beginTime, endTime)
                .compose(XApi.<ConsultingOrderBean>getApiTransformer())
                .compose(XApi.<ConsultingOrderBean>getScheduler())
                .compose(getV().<ConsultingOrderBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<ConsultingOrderBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        // Failure and success share one activity method: here the flag is false,
                        // the model null and the error set, so the activity must check the flag
                        // before reading the model.
                        getV().selectConsultationOrder(false, null, error);
                    }

                    @Override
                    public void onNext(ConsultingOrderBean model) {
                        getV().selectConsultationOrder(true, model, null);
                    }
                });

    }

}
