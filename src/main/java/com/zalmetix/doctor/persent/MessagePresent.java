/*
 * Lists, marks and deletes system messages for a message activity through four independent
 * requests on the shared mine-model service. Two of them act on a single message chosen by id, and
 * two act by type, as their arguments show. Each result goes to the same-named activity callback
 * with a flag, the model or null, and the error or null. The presenter keeps no state, so
 * refreshing the list after a change is up to the activity, for example by calling
 * selectSystemMessage again.
 */
package com.zalmetix.doctor.persent;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.zalmetix.doctor.mobel.BaseModel;
import com.zalmetix.doctor.mobel.MessageBean;
import com.zalmetix.doctor.net.Api;
import com.zalmetix.doctor.ui.mine.activity.MessageActivity;

public class MessagePresent extends XPresent<MessageActivity> {
    /**
     * Arguments fill the same positions that MessageInfoPresent uses: doctorNo, id,
     * type. Keep that order.
     */
    public void selectSystemMessage(String doctorNo, String id, String type) {
        Api.getMineModelService().selectSystemMessageDoctor(doctorNo, id, type)
                .compose(XApi.<MessageBean>getApiTransformer())
                .compose(XApi.<MessageBean>getScheduler())
                .compose(getV().<MessageBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<MessageBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().selectSystemMessage(false, null, error);
                    }

                    @Override
                    public void onNext(MessageBean model) {
                        getV().selectSystemMessage(true, model, null);
                    }
                });

    }

    /**
     * Applies type to all messages of this user in one request, not to a single id.
     */
    public void updateSystemMessageAllStatus(String doctorNo, String type) {
        Api.getMineModelService().updateSystemMessageAllStatusDoctor(doctorNo, type)
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        // A failed update is reported with false, so the activity cannot assume
                        // the messages changed.
                        getV().updateSystemMessageAllStatus(false, null, error);
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        getV().updateSystemMessageAllStatus(true, model, null);
                    }
                });

    }

    /**
     * Like updateSystemMessageAllStatus, this takes a type rather than an id; the string is sent
     * as given, with no check here.
     */
    public void deleteSystemMessageAll(String doctorNo, String type) {
        Api.getMineModelService().deleteSystemMessageAllDoctor(doctorNo, type)
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        // On failure the model is null and the error holds the reason.
                        getV().deleteSystemMessageAll(false, null, error);
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        getV().deleteSystemMessageAll(true, model, null);
                    }
                });

    }

    /**
     * Deletes one message, chosen by id.
     */
    public void deleteSystemMessage(String doctorNo, String id) {
        // Takes an id rather than a type, unlike deleteSystemMessageAll, which takes the type in
        // the same second position; both are strings, so mixing up the two methods would still
        // compile.
        Api.getMineModelService().deleteSystemMessageDoctor(doctorNo, id)
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        // The activity gets false here, so it cannot take the message as deleted.
                        getV().deleteSystemMessage(false, null, error);
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        getV().deleteSystemMessage(true, model, null);
                    }
                });

    }
}
