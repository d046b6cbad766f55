package com.zalmetix.doctor.net;

import com.zalmetix.doctor.mobel.BaseModel;
import com.zalmetix.doctor.mobel.DoctorHelpSetBean;
import com.zalmetix.doctor.mobel.OneDataBean;

import io.reactivex.Flowable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The doctor's help services: their settings and the platform price of the fast consultation.
 */
public interface SetModelService {

    @FormUrlEncoded
    @POST("doctor/selectDoctorHelpDoctor")
    Flowable<DoctorHelpSetBean> selectDoctorHelpDoctor(@Field("doctorNo") String doctorNo);

    /**
     * type "1" on / "0" off; helpDate is [{"title":"星期一","time":"m,a,n"},...] ("0" = empty
     * period) or "" to keep the time table.
     */
    @FormUrlEncoded
    @POST("doctor/updateDoctorHelpTypeDoctor")
    Flowable<BaseModel> updateDoctorHelpTypeDoctor(@Field("doctorNo") String doctorNo, @Field("type") String type,
                                                   @Field("orderType") String orderType, @Field("price") String price,
                                                   @Field("helpDate") String helpDate);

    /** data is the platform price. */
    @POST("doctor/jszxPriceNew")
    Flowable<OneDataBean> jszxPriceNew();
}
