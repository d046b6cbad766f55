/*
 * Runs three independent requests for the login activity: a phone login and a full doctor profile
 * load, which both yield a DoctorBean, and an SMS check, which yields a OneDataBean. Each method
 * subscribes on its own and is bound to the activity's lifecycle. Each reports to a same-named
 * activity callback with a flag, the model or null, and the error or null. The presenter keeps no
 * state between the requests.
 */
package com.zalmetix.doctor.persent;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.zalmetix.doctor.mobel.DoctorBean;
import com.zalmetix.doctor.mobel.OneDataBean;
import com.zalmetix.doctor.net.Api;
import com.zalmetix.doctor.ui.mine.activity.LoginActivity;

public class LoginPresent extends XPresent<LoginActivity> {
    /**
     * Takes code before phone, the reverse of findSMSValid; both are strings, so swapping them
     * would compile and send the code as the phone.
     */
    public void doctorLoginPhone(String code, String phone) {
        Api.getMineModelService().doctorLoginPhone(code, phone)
                .compose(XApi.<DoctorBean>getApiTransformer())
                .compose(XApi.<DoctorBean>getScheduler())
                .compose(getV().<DoctorBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<DoctorBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().doctorLoginPhone(false, null, error);
                    }

                    @Override
                    public void onNext(DoctorBean model) {
                        getV().doctorLoginPhone(true, model, null);
                    }
                });

    }

    /**
     * Needs the doctorNo, so it can only run after a login has produced one.
     */
    public void selectDoctorInfoAll(String doctorNo) {
        Api.getMineModelService().selectDoctorInfoAll(doctorNo)
                .compose(XApi.<DoctorBean>getApiTransformer())
                .compose(XApi.<DoctorBean>getScheduler())
                .compose(getV().<DoctorBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<DoctorBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        // A failure here leaves the activity without profile data, and the error
                        // is its only input.
                        getV().selectDoctorInfoAll(false, null, error);
                    }

                    @Override
                    public void onNext(DoctorBean model) {
                        getV().selectDoctorInfoAll(true, model, null);
                    }
                });

    }

    /**
     * Wraps findSMSValidDoctor under a shorter name, and the activity callback uses the shorter
     * name too.
     */
    public void findSMSValid(String phone, String type) {
        Api.getMineModelService().findSMSValidDoctor(phone, type)
                .compose(XApi.<OneDataBean>getApiTransformer())
                .compose(XApi.<OneDataBean>getScheduler())
                .compose(getV().<OneDataBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<OneDataBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().findSMSValid(false, null, error);
                    }

                    @Override
                    public void onNext(OneDataBean model) {
                        getV().findSMSValid(true, model, null);
                    }
                });

    }


}
