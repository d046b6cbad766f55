/*
 * Loads what the mine fragment shows: the doctor's full profile, a count of system messages, and
 * the doctor's consultation orders. Each public method starts one independent request on the mine
 * model service and passes it through the same three composed steps. It then reports to the
 * fragment through a view method of its own name, which takes a success flag, the result bean and
 * a NetError. Nothing is stored between calls, so they can run in any order or overlap, but the
 * fragment must already be attached because getV() is read while the chain is built.
 */
package com.zalmetix.doctor.persent;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.zalmetix.doctor.mobel.ConsultingOrderBean;
import com.zalmetix.doctor.mobel.DoctorBean;
import com.zalmetix.doctor.mobel.MsgCountBean;
import com.zalmetix.doctor.net.Api;
import com.zalmetix.doctor.ui.mine.fragment.MineFragment;

public class MinePresent extends XPresent<MineFragment> {

    public void selectDoctorInfoAll(String doctorId) {
        // The API transformer runs first so a reply the library rejects becomes a NetError. The
        // scheduler then runs the work off the main thread and delivers the result on it, and the
        // lifecycle binding, applied last, stops delivery once the fragment's lifecycle ends.
        Api.getMineModelService().selectDoctorInfoAll(doctorId)
                .compose(XApi.<DoctorBean>getApiTransformer())
                .compose(XApi.<DoctorBean>getScheduler())
                .compose(getV().<DoctorBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<DoctorBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        // On failure the bean is null, so the fragment must test the flag before
                        // reading it.
                        getV().selectDoctorInfoAll(false, null, error);
                    }

                    @Override
                    public void onNext(DoctorBean doctorBean) {
                        getV().selectDoctorInfoAll(true, doctorBean, null);
                    }
                });
    }

    public void userSystemMessageNumDoctor(String doctorId) {
        Api.getMineModelService().userSystemMessageNumDoctor(doctorId)
                .compose(XApi.<MsgCountBean>getApiTransformer())
                .compose(XApi.<MsgCountBean>getScheduler())
                .compose(getV().<MsgCountBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<MsgCountBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().userSystemMessageNumDoctor(false, null, error);
                    }

                    @Override
                    public void onNext(MsgCountBean msgCountBean) {
                        getV().userSystemMessageNumDoctor(true, msgCountBean, null);
                    }
                });
    }

    /**
     * All six arguments go to the service as strings, unchanged, so the caller and the service own
     * the format of type, orderType and the time range.
     */
    public void selectConsultationOrder(String doctorNo, String orderId, String type, String orderType, String beginTime, String endTime) {
        // This service call takes no page number, unlike selectConsultationOrderDoctor used by the
        // order presenters.
        Api.getMineModelService().selectConsultationOrderAllDoctor(doctorNo, orderId, type, orderType, beginTime, endTime)
                .compose(XApi.<ConsultingOrderBean>getApiTransformer())
                .compose(XApi.<ConsultingOrderBean>getScheduler())
                .compose(getV().<ConsultingOrderBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<ConsultingOrderBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().selectConsultationOrder(false, null, error);
                    }

                    @Override
                    public void onNext(ConsultingOrderBean consultingOrderBean) {
                        getV().selectConsultationOrder(true, consultingOrderBean, null);
                    }
                });
    }
}
