/*
 * Registers a doctor account with a phone number and an SMS code. The send link checks the phone,
 * moves focus to the code field and asks the presenter for a code; a successful findSMSValid
 * callback starts a 60-second countdown that disables the link. The register button is enabled
 * only while the protocol checkbox is ticked. It checks both fields and calls the presenter, whose
 * regUserByPhone callback either opens photo upload with the new doctor id and phone or shows the
 * server's message.
 */
package com.zalmetix.doctor.ui.mine.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.net.NetError;

import com.google.android.material.textfield.TextInputEditText;
import com.zalmetix.doctor.R;
import com.zalmetix.doctor.mobel.OneDataBean;
import com.zalmetix.doctor.persent.RegisterPresent;
import com.zalmetix.doctor.ui.WebContentActivity;
import com.zalmetix.doctor.ui.mine.activity.real.VerifiedUploadPhotoActivity;
import com.zalmetix.doctor.util.StringUtils;

public class RegisterActivity extends XActivity<RegisterPresent> {

    @BindView(R.id.iv_title_back)
    ImageView ivTitleBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_phone_register)
    TextView tvPhoneRegister;
    @BindView(R.id.view_phone_register)
    View viewPhoneRegister;
    @BindView(R.id.edit_phone)
    TextInputEditText editPhone;
    @BindView(R.id.edit_sms_code)
    TextInputEditText editSmsCode;
    @BindView(R.id.tv_send_sms)
    TextView tvSendSms;
    @BindView(R.id.rl_code)
    RelativeLayout rl_code;
    @BindView(R.id.btn_register)
    Button btnRegister;
    @BindView(R.id.cb_user_protocol)
    CheckBox cbUserProtocol;
    /**
     * Reused to carry the extras for the protocol page.
     */
    Bundle bundle;
    @Override
    public int getLayoutId() {
        return R.layout.layout_register;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // INVISIBLE still takes up space, so the title stays in place.
        ivTitleBack.setVisibility(View.INVISIBLE);
        tvTitle.setText("注册");
        // Example: ticking the box enables btnRegister, and unticking it disables the button
        // again.
        cbUserProtocol.setOnCheckedChangeListener((compoundButton, b) -> {
            btnRegister.setEnabled(b);
        });
    }

    @OnClick({2131296633, R.id.tv_user_protocol, R.id.tv_login, R.id.tv_send_sms, R.id.btn_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_register:
                // The phone is checked before the code, so only the first empty field gets an
                // error.
                if (StringUtils.isEmpty(editPhone.getText().toString())) {
                    editPhone.setError("请输入手机号码");
                    return;
                }
                if (StringUtils.isEmpty(editSmsCode.getText().toString())) {
                    editSmsCode.setError("请输入验证码");
                    return;
                }

                // The result comes back through regUserByPhone.
                getP().regUserByPhone(editPhone.getText().toString(), editSmsCode.getText().toString());


                break;
            case R.id.tv_user_protocol:
                bundle = new Bundle();
                bundle.putString("title", "用户协议");
                bundle.putString("url", "https://www.app.example/#/registerAgreement");
                readyGo(WebContentActivity.class, bundle);
                break;
            //已有账号，去登录
            case R.id.tv_login:
                readyGo(LoginActivity.class);
                // Finishes so that going back from login does not return to this screen.
                finish();
                break;

            case R.id.tv_send_sms:
                if (StringUtils.isEmpty(editPhone.getText().toString())) {
                    editPhone.setError("请输入手机号码");
                    return;
                }
                // Focus moves to the code field and the keyboard is forced visible so the user can
                // type the code as soon as it arrives.
                editSmsCode.setFocusable(true);
                editSmsCode.setFocusableInTouchMode(true);
                editSmsCode.requestFocus();
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                getP().findSMSValid(editPhone.getText().toString(), "2");

                break;
        }
    }

    @Override
    public RegisterPresent newP() {
        return new RegisterPresent();
    }

    public void regUserByPhone(boolean isSuccess, OneDataBean msg, NetError error) {
        if (isSuccess) {
            // A successful body with empty data is treated as a failure and shows the server's
            // message.
            if(msg.isSuccess()&&!StringUtils.isEmpty(msg.getData())){
                Bundle bundle = new Bundle();
                bundle.putString("doctorId",msg.getData());
                bundle.putString("phone",editPhone.getText().toString());
                readyGo(VerifiedUploadPhotoActivity.class, bundle);
                // Registration is not left on the back stack after moving to the next step.
                finish();
            }else {
                showToast(context,msg.getMessage(),2);
            }

        } else {
            // On a network failure the message comes from NetError, not from the body.
            showToast(context,error.getErrorMessage(),2);
        }

    }
    public void findSMSValid(boolean isSuccess, OneDataBean msg, NetError error) {
        if (isSuccess) {
            if(msg.isSuccess()){
                // The countdown starts only once the server accepts the request, so a rejected
                // request leaves the link clickable.
                countDownTimer.start();
            }else {
                showToast(context,msg.getMessage(),2);
            }

        } else {
            showToast(context,error.getErrorMessage(),2);
        }

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks from updating views after the activity is gone.
        countDownTimer.cancel();
    }

    /**
     * Ticks every second for 60 seconds and is created together with the activity.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left, truncated: 59600 ms shows as 59.
            String str = String.valueOf((int) (millisUntilFinished / 1000));
            tvSendSms.setText(str + "s后可重发");
            // Disabled on each tick so a code cannot be requested again until onFinish re-enables
            // the link.
            tvSendSms.setEnabled(false);
        }

        @Override
        public void onFinish() {
            tvSendSms.setText("重新获取");
            tvSendSms.setEnabled(true);
        }
    };
}
