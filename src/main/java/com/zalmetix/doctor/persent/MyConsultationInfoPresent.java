/*
 * Serves the order detail activity. It queries a page of consultation orders, updates an order
 * through two service calls, loads the doctor's help dates for an order type, and runs the
 * isConsultationOrderTWDoctor query. Each public method starts one request on the mine model
 * service and composes the API transformer, the scheduler and the activity's lifecycle binding in
 * that order. It answers through a view method taking a success flag, a bean and a NetError. No
 * fields are kept, so requests are independent and their replies come back in whatever order the
 * server answers.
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
import com.zalmetix.doctor.ui.order.activity.OrderInfoActivity;

/**
 * The type argument fixes what getV() returns, so every callback below has to exist on
 * OrderInfoActivity with a boolean, bean and NetError signature.
 */
public class MyConsultationInfoPresent extends XPresent<OrderInfoActivity> {
    /**
     * page is the only argument that is not a string and is passed on as an int. Results go to
     * the view's selectConsultationOrder, not to a method named after this one.
     */
    public void selectConsultationOrderDoctor(String doctorNo, String orderId, String type, String orderType, String beginTime, String endTime, int page) {
        //查询订单
        Api.getMineModelService().selectConsultationOrderDoctor(doctorNo, orderId, type, orderType, beginTime, endTime, page)
                .compose(XApi.<ConsultingOrderBean>getApiTransformer())
                .compose(XApi.<ConsultingOrderBean>getScheduler())
                .compose(getV().<ConsultingOrderBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<ConsultingOrderBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        // A failed query passes a null bean and the error; the activity must check
                        // the flag before touching either.
                        getV().selectConsultationOrder(false, null, error);
                    }

                    @Override
                    public void onNext(ConsultingOrderBean s) {
                        getV().selectConsultationOrder(true, s, null);
                    }
                });
    }

    /**
     * Sends orderId for doctorNo as given. Nothing here checks the value; the view gets the
     * BaseModel reply and decides what to refresh.
     */
    public void updateConsultationOrderTypeDoctor(String doctorNo, String orderId) {
        // Same three composed steps as the query, typed for BaseModel. The transformer sits before
        // the scheduler, so rejected replies surface as a NetError on the main thread.
        Api.getMineModelService().updateConsultationOrderTypeDoctor(doctorNo, orderId)
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        // The null bean on failure means the activity cannot read any reply fields
                        // here, only the error.
                        getV().updateConsultationOrderTypeDoctor(false, null, error);
                    }

                    @Override
                    public void onNext(BaseModel s) {
                        getV().updateConsultationOrderTypeDoctor(true, s, null);
                    }
                });
    }

    /**
     * orderId and helpTime are forwarded together, unchanged and unchecked. The view is told the
     * outcome through the callback of the same name.
     */
    public void updateConsultationOrderChangeTimeDoctor(String doctorNo, String orderId, String helpTime) {
        Api.getMineModelService().updateConsultationOrderChangeTimeDoctor(doctorNo, orderId, helpTime)
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        // Failures of the time change report through their own callback, separate
                        // from the status update above, so the activity can tell the two apart.
                        getV().updateConsultationOrderChangeTimeDoctor(false, null, error);
                    }

                    @Override
                    public void onNext(BaseModel s) {
                        getV().updateConsultationOrderChangeTimeDoctor(true, s, null);
                    }
                });
    }

    public void selectDoctorHelpDate(String doctorNo, String orderType) {
        // The service method carries a Doctor suffix that the public name and the view callback
        // drop.
        Api.getMineModelService().selectDoctorHelpDateDoctor(doctorNo, orderType)
                .compose(XApi.<DoctorHelpTimeBean>getApiTransformer())
                .compose(XApi.<DoctorHelpTimeBean>getScheduler())
                .compose(getV().<DoctorHelpTimeBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<DoctorHelpTimeBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        // On failure the activity gets no DoctorHelpTimeBean at all, only the
                        // error.
                        getV().selectDoctorHelpDate(false, null, error);
                    }

                    @Override
                    public void onNext(DoctorHelpTimeBean s) {
                        getV().selectDoctorHelpDate(true, s, null);
                    }
                });
    }

    /**
     * Passes doctorNo and orderId unchanged. The view gets the BaseModel on success or the
     * NetError on failure, never both.
     */
    public void isConsultationOrderTWDoctor(String doctorNo, String orderId) {
        Api.getMineModelService().isConsultationOrderTWDoctor(doctorNo, orderId)
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        // As with the other calls, a failure hands over a null BaseModel, so
                        // reading the bean without the flag check would throw.
                        getV().isConsultationOrderTWDoctor(false, null, error);
                    }

                    @Override
                    public void onNext(BaseModel s) {
                        getV().isConsultationOrderTWDoctor(true, s, null);
                    }
                });
    }

}
