/*
 * The doctor app's server calls as a Retrofit interface. Each method posts a form, or a multipart
 * body for uploads, to a doctor/ path and returns an RxJava Flowable of the parsed answer; the
 * request goes out only when the Flowable is subscribed to. Every answer type extends BaseModel,
 * so callers check isSuccess and read msg or message. The calls run from SMS code and sign-in
 * through the three verification steps to listing, confirming, rescheduling and consulting on
 * orders, with messages and feedback alongside.
 */
package com.zalmetix.doctor.net;

import com.zalmetix.doctor.mobel.BaseModel;
import com.zalmetix.doctor.mobel.ConsultationOfficeBean;
import com.zalmetix.doctor.mobel.ConsultingOrderBean;
import com.zalmetix.doctor.mobel.DoctorBean;
import com.zalmetix.doctor.mobel.DoctorHelpTimeBean;
import com.zalmetix.doctor.mobel.HospitalBean;
import com.zalmetix.doctor.mobel.IndicationDoctorBean;
import com.zalmetix.doctor.mobel.MessageBean;
import com.zalmetix.doctor.mobel.MsgCountBean;
import com.zalmetix.doctor.mobel.OneDataBean;
import com.zalmetix.doctor.mobel.UploadImgBean;
import com.zalmetix.doctor.mobel.UserBean;

import java.util.Map;

import io.reactivex.Flowable;
import okhttp3.RequestBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

/**
 * The doctor API: sign-in, verification, orders, consultations, messages and feedback. Every call
 * is a form post; the parameters are in the order the screens pass them (doctor number first).
 * Order type: 1 to confirm, 3 in service, 5 finished ("" = any); times are "yyyy-MM-dd HH:mm:ss".
 */
public interface MineModelService {

    /**
     * Asks for an SMS code for the phone; type is passed through as given, and OneDataBean's data
     * carries the answer as a string.
     */
    @FormUrlEncoded
    @POST("doctor/findSMSValidDoctor")
    Flowable<OneDataBean> findSMSValidDoctor(@Field("phone") String phone, @Field("type") String type);

    /**
     * Signs in with an SMS code. The arguments are code then phone, the reverse of regUserByPhone.
     * The DoctorBean answer supplies what UserData.saveUserData stores.
     */
    @FormUrlEncoded
    @POST("doctor/doctorLoginPhone")
    Flowable<DoctorBean> doctorLoginPhone(@Field("code") String code, @Field("phone") String phone);

    /**
     * Registers a phone with its SMS code; OneDataBean's data is the new doctor number as a
     * string.
     */
    @FormUrlEncoded
    @POST("doctor/regUserByPhone")
    Flowable<OneDataBean> regUserByPhone(@Field("phone") String phone, @Field("code") String code);

    /**
     * Takes the same single field as selectDoctorInfo below and answers the same DoctorBean type;
     * only the path differs.
     */
    @FormUrlEncoded
    @POST("doctor/selectDoctorInfoAll")
    Flowable<DoctorBean> selectDoctorInfoAll(@Field("doctorNo") String doctorNo);

    /**
     * Doctor record by number, as used after sign-in and during verification.
     */
    @FormUrlEncoded
    @POST("doctor/selectDoctorInfo")
    Flowable<DoctorBean> selectDoctorInfo(@Field("doctorNo") String doctorNo);

    /**
     * Verification step one: identity, certificate and bank details. certificatePic is the
     * comma-joined "front,back" pair, and the picture fields take paths that uploadImage returned.
     */
    @FormUrlEncoded
    @POST("doctor/regInfo1Doctor")
    Flowable<BaseModel> regInfo1Doctor(@Field("doctorNo") String doctorNo, @Field("idCard") String idCard,
                                       @Field("idCardZheng") String idCardZheng, @Field("idCardFan") String idCardFan,
                                       @Field("name") String name, @Field("sex") String sex,
                                       @Field("certificateNo") String certificateNo, @Field("certificatePic") String certificatePic,
                                       @Field("bankCard") String bankCard, @Field("bankName") String bankName,
                                       @Field("bankPic") String bankPic, @Field("accountName") String accountName);

    /**
     * Verification step two: empClass, location names, content, the hospital and office id/name
     * pairs, the consultation office picked from selectConsultationOffice, and indications.
     */
    @FormUrlEncoded
    @POST("doctor/regInfo2Doctor")
    Flowable<BaseModel> regInfo2Doctor(@Field("doctorNo") String doctorNo, @Field("empClass") String empClass,
                                       @Field("provinceName") String provinceName, @Field("cityName") String cityName,
                                       @Field("areaName") String areaName, @Field("content") String content,
                                       @Field("hospitalId") String hospitalId, @Field("hospitalName") String hospitalName,
                                       @Field("officeId") String officeId, @Field("officeName") String officeName,
                                       @Field("consultationOfficeId") String consultationOfficeId,
                                       @Field("consultationOfficeName") String consultationOfficeName,
                                       @Field("indications") String indications);

    /**
     * Verification step three: photo, mailbox and contact details; DoctorBean reads back only
     * photo and mailbox from these.
     */
    @FormUrlEncoded
    @POST("doctor/regInfo3Doctor")
    Flowable<BaseModel> regInfo3Doctor(@Field("doctorNo") String doctorNo, @Field("photo") String photo,
                                       @Field("mailbox") String mailbox, @Field("address") String address,
                                       @Field("wechat") String wechat, @Field("qq") String qq);

    /** Hospitals whose name contains the text. */
    @FormUrlEncoded
    @POST("doctor/selectHospital")
    Flowable<HospitalBean> selectHospital(@Field("name") String name);

    /**
     * Sends the doctor number and answers the list of consultation offices a doctor picks from.
     */
    @FormUrlEncoded
    @POST("doctor/selectConsultationOffice")
    Flowable<ConsultationOfficeBean> selectConsultationOffice(@Field("doctorNo") String doctorNo);

    /** key is "hospital,office,doctor name". */
    @FormUrlEncoded
    @POST("doctor/selectIndicationsDoctor")
    Flowable<IndicationDoctorBean> selectIndicationsDoctor(@Field("key") String key);

    /** All matching orders, unpaged. */
    @FormUrlEncoded
    @POST("doctor/selectConsultationOrderAllDoctor")
    Flowable<ConsultingOrderBean> selectConsultationOrderAllDoctor(@Field("doctorNo") String doctorNo, @Field("orderId") String orderId,
                                                                   @Field("type") String type, @Field("orderType") String orderType,
                                                                   @Field("beginTime") String beginTime, @Field("endTime") String endTime);

    /** Matching orders, one page (from 1) at a time. */
    @FormUrlEncoded
    @POST("doctor/selectConsultationOrderDoctor")
    Flowable<ConsultingOrderBean> selectConsultationOrderDoctor(@Field("doctorNo") String doctorNo, @Field("orderId") String orderId,
                                                                @Field("type") String type, @Field("orderType") String orderType,
                                                                @Field("beginTime") String beginTime, @Field("endTime") String endTime,
                                                                @Field("page") int page);

    /** Accepts an order: to confirm -> in service. */
    @FormUrlEncoded
    @POST("doctor/updateConsultationOrderTypeDoctor")
    Flowable<BaseModel> updateConsultationOrderTypeDoctor(@Field("doctorNo") String doctorNo, @Field("orderId") String orderId);

    /** Free slots per day for a consultation type. */
    @FormUrlEncoded
    @POST("doctor/selectDoctorHelpDateDoctor")
    Flowable<DoctorHelpTimeBean> selectDoctorHelpDateDoctor(@Field("doctorNo") String doctorNo, @Field("orderType") String orderType);

    /**
     * Reschedules an order to a new helpTime given as a string; the slots to choose from come from
     * selectDoctorHelpDateDoctor for the order's type.
     */
    @FormUrlEncoded
    @POST("doctor/updateConsultationOrderChangeTimeDoctor")
    Flowable<BaseModel> updateConsultationOrderChangeTimeDoctor(@Field("doctorNo") String doctorNo, @Field("orderId") String orderId,
                                                                @Field("helpTime") String helpTime);

    /** Succeeds only while the order is in service. */
    @FormUrlEncoded
    @POST("doctor/isConsultationOrderTWDoctor")
    Flowable<BaseModel> isConsultationOrderTWDoctor(@Field("doctorNo") String doctorNo, @Field("orderId") String orderId);

    /**
     * Patient lookup by userId; the answer is a list of User holding only a name and a picture.
     */
    @FormUrlEncoded
    @POST("doctor/selectUserInfo")
    Flowable<UserBean> selectUserInfo(@Field("userId") String userId);

    /** Records content as said by doctorNo on the order's consultation record. */
    @FormUrlEncoded
    @POST("doctor/insertConsultationDoctor")
    Flowable<BaseModel> insertConsultationDoctor(@Field("doctorNo") String doctorNo, @Field("userId") String userId,
                                                 @Field("orderId") String orderId, @Field("content") String content);

    /** Ends the consultation: the order is finished. */
    @FormUrlEncoded
    @POST("doctor/confirmConsultationOrderTWDoctor")
    Flowable<BaseModel> confirmConsultationOrderTWDoctor(@Field("doctorNo") String doctorNo, @Field("orderId") String orderId);

    /** Parts keyed like file1"; filename="x.jpg; answers the stored path. */
    @Multipart
    @POST("doctor/uploadImage")
    Flowable<UploadImgBean> uploadImage(@PartMap Map<String, RequestBody> params);

    /** data is "unread,total". */
    @FormUrlEncoded
    @POST("doctor/userSystemMessageNumDoctor")
    Flowable<MsgCountBean> userSystemMessageNumDoctor(@Field("doctorNo") String doctorNo);

    /** One message when id is given, else the list of that message type. */
    @FormUrlEncoded
    @POST("doctor/selectSystemMessageDoctor")
    Flowable<MessageBean> selectSystemMessageDoctor(@Field("doctorNo") String doctorNo, @Field("id") String id,
                                                    @Field("type") String type);

    /**
     * Updates the status of one message by id; the call below does the same for every message of a
     * type.
     */
    @FormUrlEncoded
    @POST("doctor/updateSystemMessageStatusDoctor")
    Flowable<BaseModel> updateSystemMessageStatusDoctor(@Field("doctorNo") String doctorNo, @Field("id") String id);

    /**
     * Updates the status of all of this doctor's messages of the given type in one call.
     */
    @FormUrlEncoded
    @POST("doctor/updateSystemMessageAllStatusDoctor")
    Flowable<BaseModel> updateSystemMessageAllStatusDoctor(@Field("doctorNo") String doctorNo, @Field("type") String type);

    /**
     * Deletes one message by its id.
     */
    @FormUrlEncoded
    @POST("doctor/deleteSystemMessageDoctor")
    Flowable<BaseModel> deleteSystemMessageDoctor(@Field("doctorNo") String doctorNo, @Field("id") String id);

    /**
     * Deletes all of this doctor's messages of the given type.
     */
    @FormUrlEncoded
    @POST("doctor/deleteSystemMessageAllDoctor")
    Flowable<BaseModel> deleteSystemMessageAllDoctor(@Field("doctorNo") String doctorNo, @Field("type") String type);

    /** Feedback: type 0-2 is the tag, picPath the comma-joined uploaded paths, returnVisit 0/1. */
    @FormUrlEncoded
    @POST("doctor/insertOpinion")
    Flowable<BaseModel> insertOpinion(@Field("doctorNo") String doctorNo, @Field("content") String content,
                                      @Field("type") int type, @Field("picPath") String picPath,
                                      @Field("returnVisit") int returnVisit, @Field("phone") String phone);
}
