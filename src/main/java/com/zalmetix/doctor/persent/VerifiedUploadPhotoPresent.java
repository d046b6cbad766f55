/*
 * Sends three requests for the first verification step and reports each result back to the
 * attached VerifiedUploadPhotoActivity: the doctor's full info, a picture upload, and the step's
 * form. Every call follows the same chain. The service's Flowable goes through XApi's API
 * transformer, then its scheduler transformer, and is then bound to the activity's lifecycle. Its
 * ApiSubscriber then calls the activity method with the same name, passing a success flag, the
 * bean and the error. On failure the bean is null and the error is set; on success the bean is set
 * and the error is null.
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
import com.zalmetix.doctor.ui.mine.activity.real.VerifiedUploadPhotoActivity;

import java.util.Map;

import okhttp3.RequestBody;

/**
 * Presenter for VerifiedUploadPhotoActivity (step 1 of the verification: ID card, certificate,
 * bank card).
 */
public class VerifiedUploadPhotoPresent extends XPresent<VerifiedUploadPhotoActivity> {

    /**
     * Loads the doctor's saved verification data; the answer arrives in the activity's
     * selectDoctorInfoAll(boolean, DoctorBean, NetError).
     */
    public void selectDoctorInfoAll(String doctorId) {
        Api.getMineModelService().selectDoctorInfoAll(doctorId)
                .compose(XApi.<DoctorBean>getApiTransformer())
                .compose(XApi.<DoctorBean>getScheduler())
                .compose(getV().<DoctorBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<DoctorBean>() {
                    // Failure path: the activity gets false with a null bean, so it must check the
                    // flag before reading the bean.
                    @Override
                    protected void onFail(NetError error) {
                        getV().selectDoctorInfoAll(false, null, error);
                    }

                    // Success path: the error argument is null here.
                    @Override
                    public void onNext(DoctorBean doctorBean) {
                        getV().selectDoctorInfoAll(true, doctorBean, null);
                    }
                });
    }

    /**
     * Uploads the multipart parts in params as given; the activity builds the part names, and the
     * result arrives in its uploadImage callback.
     */
    public void uploadImage(Map<String, RequestBody> params) {
        Api.getMineModelService().uploadImage(params)
                .compose(XApi.<UploadImgBean>getApiTransformer())
                .compose(XApi.<UploadImgBean>getScheduler())
                .compose(getV().<UploadImgBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<UploadImgBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().uploadImage(false, null, error);
                    }

                    @Override
                    public void onNext(UploadImgBean s) {
                        getV().uploadImage(true, s, null);
                    }
                });
    }

    /**
     * Twelve strings in the order the activity passes them; the certificate pictures come as one
     * "front,back" string and sex as "1"/"2".
     */
    public void regInfo1Doctor(String doctorId, String idNum, String idPicPath, String idBackPicPath,
                               String realName, String sex, String certificateNumber, String certificatePicPath,
                               String bankNum, String bankName, String bankPicPath, String bankUser) {
        // The twelve values are forwarded to the service in the same order they arrive, so the
        // caller's order must match the service's parameter order exactly.
        Api.getMineModelService().regInfo1Doctor(doctorId, idNum, idPicPath, idBackPicPath, realName, sex,
                certificateNumber, certificatePicPath, bankNum, bankName, bankPicPath, bankUser)
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    // A failed request reaches the activity as false with a null BaseModel.
                    @Override
                    protected void onFail(NetError error) {
                        getV().regInfo1Doctor(false, null, error);
                    }

                    // Success here means only that the request completed; the activity still has
                    // to inspect the BaseModel for the server's verdict.
                    @Override
                    public void onNext(BaseModel s) {
                        getV().regInfo1Doctor(true, s, null);
                    }
                });
    }
}
