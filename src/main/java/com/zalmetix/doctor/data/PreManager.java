package com.zalmetix.doctor.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in doctor's stored values (SharedPreferences).
 */
public class PreManager {
    private static final String FILE = "doctor_pre";
    private static final String DOCTOR_NO = "doctorNo";
    private static final String PHONE = "phone";
    private static final String TOKEN = "token";
    private static final String FRIST_APP = "fristApp";

    private final SharedPreferences sp;

    private PreManager(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /** The platform caches the preferences file, so a fresh wrapper per call is cheap. */
    public static PreManager instance(Context context) {
        return new PreManager(context);
    }

    public String getDoctorNo() {
        return sp.getString(DOCTOR_NO, "");
    }

    public void setDoctorNo(String doctorNo) {
        sp.edit().putString(DOCTOR_NO, doctorNo).apply();
    }

    public String getPhone() {
        return sp.getString(PHONE, "");
    }

    public void setPhone(String phone) {
        sp.edit().putString(PHONE, phone).apply();
    }

    /** The IM token. */
    public String getToken() {
        return sp.getString(TOKEN, "");
    }

    public void setToken(String token) {
        sp.edit().putString(TOKEN, token).apply();
    }

    /** Whether the app is being opened for the first time. */
    public void saveFristApp(boolean fristApp) {
        sp.edit().putBoolean(FRIST_APP, fristApp).apply();
    }

    /** True until the orders page has stored false, so the guide shows on the first start only. */
    public boolean isFristApp() {
        return sp.getBoolean(FRIST_APP, true);
    }
}
