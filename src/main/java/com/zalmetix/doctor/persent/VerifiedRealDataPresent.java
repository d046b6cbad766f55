/*
 * Supports a form for a doctor's personal details. It uploads images from a map of request bodies,
 * submits the details through regInfo3Doctor, and loads the doctor's profile through two calls,
 * selectDoctorInfo and selectDoctorInfoAll. Each method starts one request on the mine model
 * service and composes the API transformer, scheduler and activity lifecycle binding in that
 * order. It reports to an activity callback of the same name with a success flag, a bean and a
 * NetError. Nothing links the upload to regInfo3Doctor here, so any value from the UploadImgBean
 * that belongs in photo must be passed in by the caller.
 */
package com.zalmetix.doctor.persent;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.zalmetix.doctor.mobel.BaseModel;
import com.zalmetix.doctor.mobel.DoctorBean;
import com.zalmetix.doctor.mobel.UploadImgBean;
import com.zalmetix.doctor.net.Api;
import com.zalmetix.doctor.ui.mine.activity.real.VerifiedRealDataActivity;

import java.util.Map;

import okhttp3.RequestBody;

/**
 * getV() returns VerifiedRealDataActivity, so the four callbacks used below must exist there with
 * a boolean, bean and NetError signature.
 */
public class VerifiedRealDataPresent extends XPresent<VerifiedRealDataActivity> {
    /**
     * params maps part names to request bodies and is handed to the service unchanged, so the
     * caller builds every part. An empty map is sent as is.
     */
    public void uploadImage(Map<String, RequestBody> params) {
        Api.getMineModelService().uploadImage(params)
                .compose(XApi.<UploadImgBean>getApiTransformer())
                .compose(XApi.<UploadImgBean>getScheduler())
                .compose(getV().<UploadImgBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<UploadImgBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        // A failed upload gives a null UploadImgBean, so nothing from it can be
                        // passed on to regInfo3Doctor.
                        getV().uploadImage(false, null, error);
                    }

                    @Override
                    public void onNext(UploadImgBean s) {
                        getV().uploadImage(true, s, null);
                    }
                });
    }

    /**
     * Six string arguments in fixed positional order, one of them the photo. A swapped pair
     * still compiles and goes through silently, so check the order against the service's
     * regInfo3Doctor.
     */
    public void regInfo3Doctor(String doctorNo, String photo, String mailbox,
                               String address, String wechat, String qq) {
        Api.getMineModelService().regInfo3Doctor(doctorNo, photo, mailbox, address, wechat, qq)
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        // On failure the BaseModel is null and only the error is usable.
                        getV().regInfo3Doctor(false, null, error);
                    }

                    @Override
                    public void onNext(BaseModel s) {
                        getV().regInfo3Doctor(true, s, null);
                    }
                });
    }

    public void selectDoctorInfo(String doctorId) {
        // Calls the service's selectDoctorInfo, which differs from selectDoctorInfoAll below only
        // in the service method and callback; both decode into DoctorBean.
        Api.getMineModelService().selectDoctorInfo(doctorId)
                .compose(XApi.<DoctorBean>getApiTransformer())
                .compose(XApi.<DoctorBean>getScheduler())
                .compose(getV().<DoctorBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<DoctorBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().selectDoctorInfo(false, null, error);
                    }

                    @Override
                    public void onNext(DoctorBean doctorBean) {
                        getV().selectDoctorInfo(true, doctorBean, null);
                    }
                });
    }
    /**
     * Same chain, but with the All service call. The two callbacks are separate, so the result of
     * one call never reaches the other's callback.
     */
    public void selectDoctorInfoAll(String doctorId) {
        Api.getMineModelService().selectDoctorInfoAll(doctorId)
                .compose(XApi.<DoctorBean>getApiTransformer())
                .compose(XApi.<DoctorBean>getScheduler())
                .compose(getV().<DoctorBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<DoctorBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().selectDoctorInfoAll(false, null, error);
                    }

                    @Override
                    public void onNext(DoctorBean doctorBean) {
                        getV().selectDoctorInfoAll(true, doctorBean, null);
                    }
                });
    }


}
