/*
 * Runs four independent requests for a chat activity: loading a user's info, posting consultation
 * content, confirming an order and uploading an image. Each builds its call on the shared
 * mine-model service and applies the same transformer, scheduler and lifecycle steps. It then
 * calls the same-named activity method with true and the model, or with false and the NetError.
 * The methods share no state here and may be called in any order, and linking them, such as using
 * an upload result in a later message, is left to the activity.
 */
package com.zalmetix.doctor.persent;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.zalmetix.doctor.mobel.BaseModel;
import com.zalmetix.doctor.mobel.UploadImgBean;
import com.zalmetix.doctor.mobel.UserBean;
import com.zalmetix.doctor.net.Api;
import com.zalmetix.doctor.ui.im.activity.ConversationActivity;

import java.util.Map;

import okhttp3.RequestBody;

public class ConversationPresent extends XPresent<ConversationActivity> {
    /**
     * Only the userId identifies the user here.
     */
    public void selectUserInfo(String userId) {
        Api.getMineModelService().selectUserInfo(userId)
                .compose(XApi.<UserBean>getApiTransformer())
                .compose(XApi.<UserBean>getScheduler())
                .compose(getV().<UserBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<UserBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().selectUserInfo(false, null, error);
                    }

                    @Override
                    public void onNext(UserBean model) {
                        getV().selectUserInfo(true, model, null);
                    }
                });

    }

    /**
     * Passes doctorNo, userId and orderId through unchanged; none of them is checked before
     * the call.
     */
    public void insertConsultationDoctor(String doctorNo, String userId, String orderId, String content) {
        // content is the fourth argument, after orderId; all four are strings, so a swapped pair
        // would still compile and send the wrong fields.
        Api.getMineModelService().insertConsultationDoctor(doctorNo, userId, orderId, content)
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        // The model is null on this path, so the activity can read only the error.
                        getV().insertConsultationDoctor(false, null, error);
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        getV().insertConsultationDoctor(true, model, null);
                    }
                });

    }

    /**
     * Takes only the two ids and gets back only a BaseModel, so the activity learns the outcome
     * from that model or from the error.
     */
    public void confirmConsultationOrderTWDoctor(String doctorNo, String orderId) {
        Api.getMineModelService().confirmConsultationOrderTWDoctor(doctorNo, orderId)
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().confirmConsultationOrderTWDoctor(false, null, error);
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        getV().confirmConsultationOrderTWDoctor(true, model, null);
                    }
                });

    }

    /**
     * The caller builds the whole parts map and this method adds nothing to it, so every part the
     * upload needs must already be in params.
     */
    public void uploadImage(Map<String, RequestBody> params) {
        Api.getMineModelService().uploadImage(params)
                .compose(XApi.<UploadImgBean>getApiTransformer())
                .compose(XApi.<UploadImgBean>getScheduler())
                .compose(getV().<UploadImgBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<UploadImgBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        // Uses the same service call as FeedBackPresent.uploadImage, but this
                        // result goes to the chat activity instead of the feedback one.
                        getV().uploadImage(false, null, error);
                    }

                    @Override
                    public void onNext(UploadImgBean model) {
                        getV().uploadImage(true, model, null);
                    }
                });

    }

}
