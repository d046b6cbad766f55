/*
 * Gathers the answers from the three verification steps in one Serializable object, so each step
 * can hand it to the next. Each screen fills its fields through setters, and the getters supply
 * the values for the step forms. The identity, certificate and bank fields match what
 * regInfo1Doctor posts. The hospital, office, consultation office, post and text fields match
 * regInfo2Doctor. The object does no checking; it only carries values between screens.
 */
package com.zalmetix.doctor.mobel;

import java.io.Serializable;

/**
 * What the three verification steps collect, handed from step to step.
 * sex is the text "男"/"女"; vocationalCertificatePicPath is "front,back".
 */
public class VerifiedData implements Serializable {
    /**
     * Every field is a String and starts null, so the getter of a field no screen has set returns
     * null, not an empty string.
     */
    private String doctorId;
    private String phone;
    private String realName;
    /**
     * Unlike DoctorBean's numeric sex, this holds the text chosen on the form.
     */
    private String sex;
    private String idNum;
    /**
     * The ID's front and back pictures are kept in two fields, while the certificate's two
     * pictures share one string below.
     */
    private String idPicPath;
    private String idBackPicPath;
    private String certificateNumber;
    private String vocationalCertificatePicPath;
    private String bankUser;
    private String bankName;
    private String bankNum;
    private String bankPicPath;
    /**
     * Hospital and office are kept as id and name pairs, matching HospitalBean.Hospital and
     * HospitalBean.Office, so a later step can both show and post them.
     */
    private String hosId;
    private String hosName;
    private String officeId;
    private String officeName;
    private String post;
    /**
     * A second office pair, separate from the hospital's office above, for the consultation office
     * chosen from ConsultationOfficeBean.
     */
    private String officeIdApp;
    private String officeNameApp;
    private String beGoodAt;
    private String desc;

    public String getDoctorId() {
        return doctorId;
    }

    /**
     * Setters only store the value: null, blank or repeated values pass on unchanged to later
     * steps.
     */
    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getIdNum() {
        return idNum;
    }

    public void setIdNum(String idNum) {
        this.idNum = idNum;
    }

    public String getIdPicPath() {
        return idPicPath;
    }

    public void setIdPicPath(String idPicPath) {
        this.idPicPath = idPicPath;
    }

    public String getIdBackPicPath() {
        return idBackPicPath;
    }

    public void setIdBackPicPath(String idBackPicPath) {
        this.idBackPicPath = idBackPicPath;
    }

    public String getCertificateNumber() {
        return certificateNumber;
    }

    public void setCertificateNumber(String certificateNumber) {
        this.certificateNumber = certificateNumber;
    }

    public String getVocationalCertificatePicPath() {
        return vocationalCertificatePicPath;
    }

    /**
     * The value must already be joined as "front,back"; this setter does not join or split it.
     */
    public void setVocationalCertificatePicPath(String vocationalCertificatePicPath) {
        this.vocationalCertificatePicPath = vocationalCertificatePicPath;
    }

    public String getBankUser() {
        return bankUser;
    }

    public void setBankUser(String bankUser) {
        this.bankUser = bankUser;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankNum() {
        return bankNum;
    }

    public void setBankNum(String bankNum) {
        this.bankNum = bankNum;
    }

    public void setBankPicPath(String bankPicPath) {
        this.bankPicPath = bankPicPath;
    }

    public String getHosId() {
        return hosId;
    }

    public void setHosId(String hosId) {
        this.hosId = hosId;
    }

    public String getHosName() {
        return hosName;
    }

    public void setHosName(String hosName) {
        this.hosName = hosName;
    }

    public String getOfficeId() {
        return officeId;
    }

    public void setOfficeId(String officeId) {
        this.officeId = officeId;
    }

    public String getOfficeName() {
        return officeName;
    }

    public void setOfficeName(String officeName) {
        this.officeName = officeName;
    }

    public String getPost() {
        return post;
    }

    public void setPost(String post) {
        this.post = post;
    }

    public String getOfficeIdApp() {
        return officeIdApp;
    }

    /**
     * Set together with setOfficeNameApp, so that the id and the name shown stay paired.
     */
    public void setOfficeIdApp(String officeIdApp) {
        this.officeIdApp = officeIdApp;
    }

    public String getOfficeNameApp() {
        return officeNameApp;
    }

    public void setOfficeNameApp(String officeNameApp) {
        this.officeNameApp = officeNameApp;
    }

    public String getBeGoodAt() {
        return beGoodAt;
    }

    /**
     * Free text, which can be filled from an IndicationDoctorBean suggestion.
     */
    public void setBeGoodAt(String beGoodAt) {
        this.beGoodAt = beGoodAt;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
