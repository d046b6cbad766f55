/*
 * Saves a doctor's help settings and loads a price value for a settings activity. Unlike the other
 * presenters here, both calls go to the set-model service. Each result is passed to the same-named
 * activity callback with a flag, the model or null, and the error or null.
 */
package com.zalmetix.doctor.persent;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.zalmetix.doctor.mobel.BaseModel;
import com.zalmetix.doctor.mobel.OneDataBean;
import com.zalmetix.doctor.net.Api;
import com.zalmetix.doctor.ui.setting.activity.HelpSetActivity;

public class HelpSetPresent extends XPresent<HelpSetActivity> {
    /**
     * All five values are strings and are passed unchanged, including the flag type.
     */
    public void updateDoctorHelpTypeDoctor(String doctorNo, String type,
                                           String orderType, String price, String helpDate) {
        // price and helpDate are strings, so any number or date format must already be applied by
        // the caller; nothing is converted here.
        Api.getSetModelService().updateDoctorHelpTypeDoctor(doctorNo, type, orderType, price, helpDate)
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().updateDoctorHelpTypeDoctor(false, null, error);
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        getV().updateDoctorHelpTypeDoctor(true, model, null);
                    }
                });
    }

    /**
     * Takes no arguments, so the request carries nothing from the activity and every call sends
     * the same request.
     */
    public void jszxPriceNew() {
        Api.getSetModelService().jszxPriceNew()
                .compose(XApi.<OneDataBean>getApiTransformer())
                .compose(XApi.<OneDataBean>getScheduler())
                .compose(getV().<OneDataBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<OneDataBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        // On failure no value arrives, and only the NetError says why.
                        getV().jszxPriceNew(false, null, error);
                    }

                    @Override
                    public void onNext(OneDataBean model) {
                        getV().jszxPriceNew(true, model, null);
                    }
                });
    }

}
