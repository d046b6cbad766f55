/*
 * Fetches the doctor's help settings for the settings fragment in a single request, handing the
 * fragment a success flag, the DoctorHelpSetBean or null, and the NetError or null.
 */
package com.zalmetix.doctor.persent;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.zalmetix.doctor.mobel.DoctorHelpSetBean;
import com.zalmetix.doctor.net.Api;
import com.zalmetix.doctor.ui.setting.fragment.SettingFragment;

public class SetPresent extends XPresent<SettingFragment> {
    public void selectDoctorHelpDoctor(String doctorId) {
        // This request goes through the set model service, not the mine service the other
        // presenters use, but it keeps the same transformer, scheduler and lifecycle steps.
        Api.getSetModelService().selectDoctorHelpDoctor(doctorId)
                .compose(XApi.<DoctorHelpSetBean>getApiTransformer())
                .compose(XApi.<DoctorHelpSetBean>getScheduler())
                .compose(getV().<DoctorHelpSetBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<DoctorHelpSetBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().selectDoctorHelpDoctor(false, null, error);
                    }

                    @Override
                    public void onNext(DoctorHelpSetBean doctorBean) {
                        getV().selectDoctorHelpDoctor(true, doctorBean, null);
                    }
                });
    }
}
