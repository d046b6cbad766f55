/*
 * Posts feedback and uploads an image for a feedback activity. Each result goes to a same-named
 * activity callback with a success flag, the model or null, and the error or null. Nothing here
 * ties the two requests together: picPath is passed to insertOpinion as given, so any path from an
 * upload must be obtained and supplied by the caller.
 */
package com.zalmetix.doctor.persent;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.zalmetix.doctor.mobel.BaseModel;
import com.zalmetix.doctor.mobel.UploadImgBean;
import com.zalmetix.doctor.net.Api;
import com.zalmetix.doctor.ui.mine.activity.FeedBackActivity;

import java.util.Map;

import okhttp3.RequestBody;

public class FeedBackPresent extends XPresent<FeedBackActivity> {
    /**
     * Unlike most calls, this one sends no access token. type and returnVisit are sent as ints
     * exactly as given.
     */
    public void insertOpinion(String doctorNo, String content, int type,
                              String picPath, int returnVisit, String phone) {
        // Argument order must match the service method; doctorNo, content, picPath and phone are
        // all strings, so a swapped pair would compile and send the wrong fields.
        Api.getMineModelService().insertOpinion(doctorNo, content, type, picPath, returnVisit, phone)
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().insertOpinion(false, null, error);
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        getV().insertOpinion(true, model, null);
                    }
                });

    }

    /**
     * Same chain as ConversationPresent.uploadImage; only the activity that receives the result
     * differs.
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
                    public void onNext(UploadImgBean model) {
                        getV().uploadImage(true, model, null);
                    }
                });
    }
}
