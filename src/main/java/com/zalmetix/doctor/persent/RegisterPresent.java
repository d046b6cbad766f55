package com.zalmetix.doctor.persent;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.zalmetix.doctor.mobel.OneDataBean;
import com.zalmetix.doctor.net.Api;
import com.zalmetix.doctor.ui.mine.activity.RegisterActivity;

/**
 * Registration presenter. Neither method calls the other, so the activity decides when to register;
 * the server checks the code.
 */
public class RegisterPresent extends XPresent<RegisterActivity> {
    /**
     * Sends phone and type as given. The OneDataBean or the error reaches the view's
     * findSMSValid, never both.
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
                    public void onNext(OneDataBean oneDataBean) {
                        getV().findSMSValid(true, oneDataBean, null);
                    }
                });
    }

    /**
     * The phone number and code are forwarded exactly as passed. No validation or
     * transformation happens in this class.
     */
    public void regUserByPhone(String phone, String code) {
        Api.getMineModelService().regUserByPhone(phone, code)
                .compose(XApi.<OneDataBean>getApiTransformer())
                .compose(XApi.<OneDataBean>getScheduler())
                .compose(getV().<OneDataBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<OneDataBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().regUserByPhone(false, null, error);
                    }

                    @Override
                    public void onNext(OneDataBean oneDataBean) {
                        getV().regUserByPhone(true, oneDataBean, null);
                    }
                });
    }
}
