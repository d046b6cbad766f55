/*
 * Signs a doctor in with a phone number and an SMS code. Sending a code starts a 60-second
 * countdown that disables the resend text, and asks the presenter for a code. The login button
 * asks the presenter to log in once the agreement box is ticked and both fields are filled. The
 * presenter answers through doctorLoginPhone, which on success requests the full doctor record.
 * selectDoctorInfoAll then either resumes an unfinished registration step with the known details,
 * or saves the user and opens the main screen.
 */
package com.zalmetix.doctor.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.net.NetError;

import com.google.android.material.textfield.TextInputEditText;
import com.zalmetix.doctor.R;
import com.zalmetix.doctor.data.UserData;
import com.zalmetix.doctor.mobel.DoctorBean;
import com.zalmetix.doctor.mobel.OneDataBean;
import com.zalmetix.doctor.mobel.VerifiedData;
import com.zalmetix.doctor.persent.LoginPresent;
import com.zalmetix.doctor.ui.MainActivity;
import com.zalmetix.doctor.ui.WebHTMLActivity;
import com.zalmetix.doctor.ui.mine.activity.real.VerifiedJobDataActivity;
import com.zalmetix.doctor.ui.mine.activity.real.VerifiedRealDataActivity;
import com.zalmetix.doctor.ui.mine.activity.real.VerifiedUploadPhotoActivity;
import com.zalmetix.doctor.util.StringUtils;

import org.apache.commons.collections4.CollectionUtils;

public class LoginActivity extends XActivity<LoginPresent> {


    @BindView(R.id.edit_phone)
    TextInputEditText editPhone;

    @BindView(R.id.edit_sms_code)
    TextInputEditText editSmsCode;

    @BindView(R.id.btn_login)
    Button btnLogin;

    @BindView(R.id.checkbox)
    CheckBox checkBox;

    @BindView(R.id.tv_send_sms)
    TextView tvSendSms;

    @BindView(R.id.tv_tag1)
    TextView tv_tag1;
    @BindView(R.id.tv_tag2)
    TextView tv_tag2;

    /**
     * Reused for whichever registration screen selectDoctorInfoAll opens.
     */
    Bundle bundle;

    /**
     * Mirrors the agreement checkbox; login is refused while this is false.
     */
    boolean isCheck = false;

    /**
     * Counts 60 s in 1 s steps. Each tick shows the whole seconds left, so 45500 ms left reads
     * 45s; onFinish re-enables sending.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            String num = String.valueOf((int) (millisUntilFinished / 1000));
            tvSendSms.setText(num + "s后可重发");
            tvSendSms.setEnabled(false);
        }

        @Override
        public void onFinish() {
            tvSendSms.setText("重新获取");
            tvSendSms.setEnabled(true);
        }
    };


    @Override
    public int getLayoutId() {
        return R.layout.layout_login;
    }


    @Override
    public LoginPresent newP() {
        return new LoginPresent();
    }

    @Override public void initData(Bundle savedInstanceState) {
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            isCheck = isChecked;
        });
    }


    @OnClick({R.id.btn_login, R.id.tv_send_sms, R.id.tv_register, R.id.tv_tag1, R.id.tv_tag2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_register:

                readyGo(RegisterActivity.class);
                break;
            case R.id.tv_send_sms:
                // An empty phone number stops here, before the timer starts or any request is
                // sent.
                if (StringUtils.isEmpty(editPhone.getText().toString())) {
                    editPhone.setError("请输入手机号码");
                    return;
                }
                // The countdown starts when the request is sent, not when it succeeds, so a failed
                // send still blocks resending until the countdown ends.
                countDownTimer.start();
                // Moves focus to the code field and keeps the soft keyboard visible so the code
                // can be typed at once.
                editSmsCode.setFocusable(true);
                editSmsCode.setFocusableInTouchMode(true);
                editSmsCode.requestFocus();
                getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                getP().findSMSValid(editPhone.getText().toString(), "1");
                break;
            case R.id.btn_login:
                // Checks run in this order: agreement, phone, code. The first one that fails shows
                // its message, and nothing is sent.
                if (!isCheck) {
                    showToast(this, "请同意用户协议及隐私协议", 1);
                    return;
                }
                if (StringUtils.isEmpty(editPhone.getText().toString())) {
                    editPhone.setError("请输入手机号码");
                    return;
                }
                if (StringUtils.isEmpty(editSmsCode.getText().toString())) {
                    editSmsCode.setError("请输入验证码");
                    return;
                }
                // The code comes before the phone number in this call.
                getP().doctorLoginPhone(editSmsCode.getText().toString(), editPhone.getText().toString());
                break;
            case R.id.tv_tag1: {
                // Each case gets its own local bundle inside braces, separate from the bundle
                // field; the two agreement links differ only in title and id.
                Bundle bundle = new Bundle();
                bundle.putString("title", "用户协议");
                bundle.putString("id", "6");
                readyGo(WebHTMLActivity.class, bundle);
                break;
            }
            case R.id.tv_tag2: {
                Bundle bundle = new Bundle();
                bundle.putString("title", "隐私协议");
                bundle.putString("id", "5");
                readyGo(WebHTMLActivity.class, bundle);
                break;
            }
        }
    }

    /**
     * First login step. A non-empty reply list gives the doctor number used to fetch the full
     * record. An unsuccessful or empty reply shows the server message, and a network failure shows
     * the error message.
     */
    public void doctorLoginPhone(boolean isSuccess, DoctorBean data, NetError error) {
        if (isSuccess) {
            if (data.isSuccess() && CollectionUtils.isNotEmpty(data.getData())) {
                getP().selectDoctorInfoAll(data.getData().get(0).getDoctorNo());
            } else {
                showToast(context, data.getMessage(), 2);
            }
        } else {
            showToast(context, error.getErrorMessage(), 2);
        }
    }

    public void selectDoctorInfoAll(boolean isSuccess, DoctorBean data, NetError error) {
        if (isSuccess) {
            if (data.isSuccess() && CollectionUtils.isNotEmpty(data.getData())) {
                // Collects details from the first doctor record and the first entry of its slave
                // list, so the registration screens open pre-filled; sex 1 becomes male and any
                // other value female.
                VerifiedData verifiedData = new VerifiedData();
                verifiedData.setPhone(editPhone.getText().toString());
                verifiedData.setRealName(data.getData().get(0).getName());
                verifiedData.setDoctorId(data.getData().get(0).getDoctorNo());
                verifiedData.setBankUser(data.getData().get(0).getDoctorSlaveList().get(0).getAccountName());
                verifiedData.setBankName(data.getData().get(0).getDoctorSlaveList().get(0).getBankName());
                verifiedData.setBankNum(data.getData().get(0).getDoctorSlaveList().get(0).getBankCard());
                verifiedData.setBankPicPath(data.getData().get(0).getDoctorSlaveList().get(0).getBankPic());
                verifiedData.setIdBackPicPath(data.getData().get(0).getDoctorSlaveList().get(0).getIdCardFan());
                verifiedData.setIdNum(data.getData().get(0).getDoctorSlaveList().get(0).getIdCard());
                verifiedData.setCertificateNumber(data.getData().get(0).getDoctorSlaveList().get(0).getCertificateNo());
                verifiedData.setIdPicPath(data.getData().get(0).getDoctorSlaveList().get(0).getIdCardZheng());
                verifiedData.setSex(data.getData().get(0).getSex() == 1 ? "男" : "女");
                verifiedData.setVocationalCertificatePicPath(data.getData().get(0).getDoctorSlaveList().get(0).getCertificatePic());

                // continue registration at the step given by regType, otherwise log in
                if (data.getData().get(0).getRegType() == 0) {
                    // regType 0 opens the photo upload step with only the id and phone. Types 1
                    // and 2 pass the full VerifiedData to the job and real-name steps.
                    bundle = new Bundle();
                    bundle.putString("doctorId", data.getData().get(0).getDoctorNo());
                    bundle.putString("phone", editPhone.getText().toString());
                    readyGo(VerifiedUploadPhotoActivity.class, bundle);
                } else if (data.getData().get(0).getRegType() == 1) {
                    bundle = new Bundle();
                    bundle.putSerializable("data", verifiedData);
                    readyGo(VerifiedJobDataActivity.class, bundle);
                } else if (data.getData().get(0).getRegType() == 2) {
                    bundle = new Bundle();
                    bundle.putSerializable("data", verifiedData);
                    readyGo(VerifiedRealDataActivity.class, bundle);
                } else {
                    // Any other regType counts as fully registered, so the record is stored before
                    // the main screen opens.
                    UserData.saveUserData(context, data.getData().get(0));
                    goMain();
                }
            } else {
                showToast(context, data.getMessage(), 2);
            }
        } else {
            showToast(context, error.getErrorMessage(), 2);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops later ticks from writing to tvSendSms after the activity is gone.
        countDownTimer.cancel();
    }

    private void goMain() {
        // Clearing the task means pressing back from the main screen does not return to login.
        startActivity(new Intent(context, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }

    /**
     * A successful send shows nothing; only a rejected reply or a network error shows a message.
     */
    public void findSMSValid(boolean isSuccess, OneDataBean data, NetError error) {
        if (isSuccess) {
            if (!data.isSuccess()) {
                showToast(context, data.getMessage(), 2);
            }
        } else {
            showToast(context, error.getErrorMessage(), 2);
        }
    }

}
