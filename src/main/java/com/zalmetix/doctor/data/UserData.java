/*
 * Copies a signed-in doctor's number, phone and IM token from the server record into the
 * preferences wrapper, where later screens read them.
 */
package com.zalmetix.doctor.data;

import android.content.Context;

import com.zalmetix.doctor.mobel.DoctorBean;

/**
 * Stores the signed-in doctor's record for later screens.
 */
public class UserData {

    private UserData() {
    }

    public static void saveUserData(Context context, DoctorBean.Doctor doctor) {
        PreManager pre = PreManager.instance(context);
        pre.setDoctorNo(doctor.getDoctorNo());
        pre.setPhone(doctor.getPhone());
        // ryToken is stored under the token key, which getToken reads back.
        pre.setToken(doctor.getRyToken());
    }
}
