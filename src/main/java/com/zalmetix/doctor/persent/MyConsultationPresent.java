/*
 * Serves the order list fragment with the same five order calls the detail activity's presenter
 * makes: a paged order query, the status and help time updates, the help date lookup and the
 * isConsultationOrderTWDoctor query. Each method starts one request on the mine model service and
 * composes the API transformer, the scheduler and the fragment's lifecycle binding in that order.
 * It reports to a fragment callback with a success flag, a bean and a NetError. No state is shared
 * between calls, so two page loads started back to back can answer out of order.
 */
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
 * OrderFragment must provide each callback used below with a boolean, bean and NetError signature,
 * since getV() is typed by this argument.
 */
public class MyConsultationPresent extends XPresent<OrderFragment> {
    /**
     * Uses the same service call, selectConsultationOrderDoctor, with page passed as an int.
     * Paging values stay strings and are not parsed here.
     */
    public void selectConsultationOrder(String doctorNo, String orderId, String type, String orderType, String beginTime, String endTime, int page) {
        //查询订单
        Api.getMineModelService().selectConsultationOrderDoctor(doctorNo, orderId, type, orderType, beginTime, endTime, page)
                .compose(XApi.<ConsultingOrderBean>getApiTransformer())
                .compose(XApi.<ConsultingOrderBean>getScheduler())
                .compose(getV().<ConsultingOrderBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<ConsultingOrderBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        // On failure the bean is null, and the page number is never passed to the
                        // callback, so the fragment must track which page it requested.
                        getV().selectConsultationOrder(false, null, error);
                    }

                    @Override
                    public void onNext(ConsultingOrderBean s) {
                        getV().selectConsultationOrder(true, s, null);
                    }
                });
    }

    /**
     * orderId is sent as given for doctorNo. This class does not check which status changes are
     * allowed.
     */
    public void updateConsultationOrderTypeDoctor(String doctorNo, String orderId) {
        // The fragment's lifecycle binding is composed last, so if the fragment ends before the
        // server replies, neither callback of this update runs.
        Api.getMineModelService().updateConsultationOrderTypeDoctor(doctorNo, orderId)
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        // A null BaseModel comes with every failure; only the error is usable
                        // then.
                        getV().updateConsultationOrderTypeDoctor(false, null, error);
                    }

                    @Override
                    public void onNext(BaseModel s) {
                        getV().updateConsultationOrderTypeDoctor(true, s, null);
                    }
                });
    }

    public void selectDoctorHelpDate(String doctorNo, String orderType) {
        // Calls the service's selectDoctorHelpDateDoctor with orderType unchanged; the result
        // reaches selectDoctorHelpDate on the fragment.
        Api.getMineModelService().selectDoctorHelpDateDoctor(doctorNo, orderType)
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
     * Forwards orderId and helpTime unchanged. Any link between them is not enforced in this
     * class.
     */
    public void updateConsultationOrderChangeTimeDoctor(String doctorNo, String orderId, String helpTime) {
        // Unlike the status update, this call adds helpTime, but it reports to its own fragment
        // callback with the same flag, bean and error shape.
        Api.getMineModelService().updateConsultationOrderChangeTimeDoctor(doctorNo, orderId, helpTime)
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

    public void isConsultationOrderTWDoctor(String doctorNo, String orderId) {
        // Same chain and reply type as the status update; only the service method and the callback
        // name differ.
        Api.getMineModelService().isConsultationOrderTWDoctor(doctorNo, orderId)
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
