/*
 * Supports a form that submits a doctor's work details. It offers a hospital search by name, a
 * consultation office lookup, an indication search by key, the full profile load, and submission
 * of the whole form through regInfo2Doctor. Each method starts one request on the mine model
 * service and applies the API transformer, scheduler and activity lifecycle binding in that order.
 * It then reports to the activity's callback of the same name with a success flag, a bean and a
 * NetError. The lookups do not feed each other here, so any ids or names chosen from them must be
 * passed into regInfo2Doctor by the caller.
 */
package com.zalmetix.doctor.persent;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.zalmetix.doctor.mobel.BaseModel;
import com.zalmetix.doctor.mobel.ConsultationOfficeBean;
import com.zalmetix.doctor.mobel.DoctorBean;
import com.zalmetix.doctor.mobel.HospitalBean;
import com.zalmetix.doctor.mobel.IndicationDoctorBean;
import com.zalmetix.doctor.net.Api;
import com.zalmetix.doctor.ui.mine.activity.real.VerifiedJobDataActivity;

/**
 * getV() returns VerifiedJobDataActivity, so each callback below has to exist there with a
 * boolean, bean and NetError signature.
 */
public class VerifiedJobDataPresent extends XPresent<VerifiedJobDataActivity> {
    /**
     * name is passed through unchanged. The HospitalBean or the error comes back through the
     * view's selectHospital.
     */
    public void selectHospital(String name) {
        Api.getMineModelService().selectHospital(name)
                .compose(XApi.<HospitalBean>getApiTransformer())
                .compose(XApi.<HospitalBean>getScheduler())
                .compose(getV().<HospitalBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<HospitalBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        // On failure the HospitalBean is null, so the activity must check the flag
                        // before reading results.
                        getV().selectHospital(false, null, error);
                    }

                    @Override
                    public void onNext(HospitalBean s) {
                        getV().selectHospital(true, s, null);
                    }
                });
    }

    /**
     * Takes the doctorNo, not selectHospital's name, and calls a different service method and
     * callback.
     */
    public void selectConsultationOffice(String doctorNo) {
        Api.getMineModelService().selectConsultationOffice(doctorNo)
                .compose(XApi.<ConsultationOfficeBean>getApiTransformer())
                .compose(XApi.<ConsultationOfficeBean>getScheduler())
                .compose(getV().<ConsultationOfficeBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<ConsultationOfficeBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        // A failed office lookup gives a null ConsultationOfficeBean along with
                        // the error.
                        getV().selectConsultationOffice(false, null, error);
                    }

                    @Override
                    public void onNext(ConsultationOfficeBean s) {
                        getV().selectConsultationOffice(true, s, null);
                    }
                });
    }

    /**
     * Thirteen strings are forwarded in fixed positional order with no checks. Swapping two, such
     * as hospitalId and officeId, still compiles, so keep the order matched to the service's
     * regInfo2Doctor.
     */
    public void regInfo2Doctor(String doctorNo, String empClass, String provinceName, String cityName,
                               String areaName, String content,
                               String hospitalId, String hospitalName, String officeId,
                               String officeName, String consultationOfficeId, String consultationOfficeName,
                               String indications) {
        Api.getMineModelService().regInfo2Doctor(doctorNo, empClass, provinceName, cityName, areaName,
                content, hospitalId, hospitalName, officeId, officeName,
                consultationOfficeId, consultationOfficeName, indications)
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        // Only a BaseModel comes back on success; on failure it is null and the
                        // error carries the cause.
                        getV().regInfo2Doctor(false, null, error);
                    }

                    @Override
                    public void onNext(BaseModel s) {
                        getV().regInfo2Doctor(true, s, null);
                    }
                });
    }

    /**
     * Looks up indications by key and reports through the view's selectIndicationsDoctor
     * with the usual flag, bean and error.
     */
    public void selectIndicationsDoctor(String key) {
        // key is forwarded unchanged; an empty key is sent as is, and the reply depends on the
        // server.
        Api.getMineModelService().selectIndicationsDoctor(key)
                .compose(XApi.<IndicationDoctorBean>getApiTransformer())
                .compose(XApi.<IndicationDoctorBean>getScheduler())
                .compose(getV().<IndicationDoctorBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<IndicationDoctorBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        // Failures hand the activity a null IndicationDoctorBean, so it must check
                        // the flag first.
                        getV().selectIndicationsDoctor(false, null, error);
                    }

                    @Override
                    public void onNext(IndicationDoctorBean s) {
                        getV().selectIndicationsDoctor(true, s, null);
                    }
                });
    }

    public void selectDoctorInfoAll(String doctorId) {
        // Same request and callback name as MinePresent's selectDoctorInfoAll, but the result goes
        // to this activity.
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
