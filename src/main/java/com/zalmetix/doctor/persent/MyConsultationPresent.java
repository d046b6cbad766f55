package com.zalmetix.doctor.persent;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.zalmetix.doctor.mobel.BaseModel;
import com.zalmetix.doctor.mobel.ConsultingOrderBean;
import com.zalmetix.doctor.mobel.DoctorHelpTimeBean;
import com.zalmetix.doctor.net.Api;
import com.zalmetix.doctor.ui.order.fragment.OrderFragment;

/**
 * Presenter for the OrderFragment list. Its calls mirror MyConsultationInfoPresent, which targets
 * OrderInfoActivity, so keep the two in step when the service changes.
 */
public class MyConsultationPresent extends XPresent<OrderFragment> {
    /**
     * Uses the same service call, selectConsultationOrderDoctor, with version passed as an int.
     * Paging values stay strings and are not parsed here.
     */
    public void selectConsultationOrder(String orderIds, String orderStatus, String doctorId, String page, String size, String sort, int version) {
        //查询订单
        Api.getMineModelService().selectConsultationOrderDoctor(orderIds, orderStatus, doctorId, page, size, sort, version)
                .compose(XApi.<ConsultingOrderBean>getApiTransformer())
                .compose(XApi.<ConsultingOrderBean>getScheduler())
                .compose(getV().<ConsultingOrderBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<ConsultingOrderBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        // On failure the bean is null and only the error is set, so the fragment
                        // must branch on the flag first.
                        getV().selectConsultationOrder(false, null, error);
                    }

                    @Override
                    public void onNext(ConsultingOrderBean s) {
                        getV().selectConsultationOrder(true, s, null);
                    }
                });
    }

    /**
     * orderStatus is sent as given for orderId. This class does not check which status changes are
     * allowed.
     */
    public void updateConsultationOrderTypeDoctor(String orderId, String orderStatus) {
        Api.getMineModelService().updateConsultationOrderTypeDoctor(orderId, orderStatus)
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().updateConsultationOrderTypeDoctor(false, null, error);
                    }

                    @Override
                    public void onNext(BaseModel s) {
                        getV().updateConsultationOrderTypeDoctor(true, s, null);
                    }
                });
    }

    /**
     * Calls selectDoctorHelpDateDoctor and returns the DoctorHelpTimeBean through the view's
     * selectDoctorHelpDate.
     */
    public void selectDoctorHelpDate(String orderId, String date) {
        Api.getMineModelService().selectDoctorHelpDateDoctor(orderId, date)
                .compose(XApi.<DoctorHelpTimeBean>getApiTransformer())
                .compose(XApi.<DoctorHelpTimeBean>getScheduler())
                .compose(getV().<DoctorHelpTimeBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<DoctorHelpTimeBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().selectDoctorHelpDate(false, null, error);
                    }

                    @Override
                    public void onNext(DoctorHelpTimeBean s) {
                        getV().selectDoctorHelpDate(true, s, null);
                    }
                });
    }

    /**
     * Forwards time and help_time_id unchanged. Any link between them is not enforced in this
     * class.
     */
    public void updateConsultationOrderChangeTimeDoctor(String orderId, String time, String help_time_id) {
        Api.getMineModelService().updateConsultationOrderChangeTimeDoctor(orderId, time, help_time_id)
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().updateConsultationOrderChangeTimeDoctor(false, null, error);
                    }

                    @Override
                    public void onNext(BaseModel s) {
                        getV().updateConsultationOrderChangeTimeDoctor(true, s, null);
                    }
                });
    }

    /**
     * Same contract as the other calls: exactly one of the BaseModel and the NetError is non-null
     * in the callback.
     */
    public void isConsultationOrderTWDoctor(String orderId, String orderStatus) {
        Api.getMineModelService().isConsultationOrderTWDoctor(orderId, orderStatus)
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().isConsultationOrderTWDoctor(false, null, error);
                    }

                    @Override
                    public void onNext(BaseModel s) {
                        getV().isConsultationOrderTWDoctor(true, s, null);
                    }
                });
    }
}
