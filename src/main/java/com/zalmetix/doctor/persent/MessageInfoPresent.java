/*
 * Loads system messages and updates one message's status for a message-detail activity. Both calls
 * go to the shared mine-model service, are unwrapped, switched to the library's schedulers and
 * bound to the activity's lifecycle. Each reports to a same-named activity callback with a flag,
 * the model or null, and the error or null.
 */
package com.zalmetix.doctor.persent;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.zalmetix.doctor.mobel.BaseModel;
import com.zalmetix.doctor.mobel.MessageBean;
import com.zalmetix.doctor.net.Api;
import com.zalmetix.doctor.ui.mine.activity.MessageInfoActivity;

public class MessageInfoPresent extends XPresent<MessageInfoActivity> {
    /**
     * Calls the same three-string service method as MessagePresent.selectSystemMessage. Both fill
     * the positions with doctorNo, id and type.
     */
    public void selectSystemMessage(String doctorNo, String id, String type) {
        Api.getMineModelService().selectSystemMessageDoctor(doctorNo, id, type)
                .compose(XApi.<MessageBean>getApiTransformer())
                .compose(XApi.<MessageBean>getScheduler())
                .compose(getV().<MessageBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<MessageBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        // A failed load leaves the activity with a null model, so it must check
                        // the flag before reading it.
                        getV().selectSystemMessage(false, null, error);
                    }

                    @Override
                    public void onNext(MessageBean model) {
                        getV().selectSystemMessage(true, model, null);
                    }
                });

    }
    /**
     * Updates the status of one message, chosen by id.
     */
    public void updateSystemMessageStatus(String doctorNo,String id) {
        // Sends no status value, only the two ids, whereas
        // MessagePresent.updateSystemMessageAllStatus also sends a type.
        Api.getMineModelService().updateSystemMessageStatusDoctor(doctorNo, id)
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        // Failure comes through the same callback with false, so the activity
                        // cannot assume the status changed.
                        getV().updateSystemMessageStatus(false, null, error);
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        getV().updateSystemMessageStatus(true, model, null);
                    }
                });

    }
}
