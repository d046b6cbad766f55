/*
 * Loads consultation orders and checks one order for a message-list fragment, sending each result
 * to the same-named fragment callback with a flag, the model or null, and the error or null. The
 * order query is the same six-argument call made by BillPresent and IncomePresent, so a change to
 * its parameters must be made in all three.
 */
package com.zalmetix.doctor.persent;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.zalmetix.doctor.mobel.BaseModel;
import com.zalmetix.doctor.mobel.ConsultingOrderBean;
import com.zalmetix.doctor.net.Api;
import com.zalmetix.doctor.ui.im.fragment.IMFragment;

public class IMPresent extends XPresent<IMFragment> {
    /**
     * The bound view is a fragment, so the lifecycle binding follows the fragment rather than its
     * activity.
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
    /**
     * Sends the doctorNo and order id. The answer is a plain BaseModel, so the outcome must be read
     * from its fields.
     */
    public void isConsultationOrderTWDoctor(String doctorNo, String orderId) {
        Api.getMineModelService().isConsultationOrderTWDoctor(doctorNo, orderId)
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        // The fragment gets false and a null model here, so it must check the flag
                        // before reading the model.
                        getV().isConsultationOrderTWDoctor(false, null, error);
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        getV().isConsultationOrderTWDoctor(true, model, null);
                    }
                });

    }

}
