/*
 * Robolectric tests of RegisterActivity that reuse LoginTest's static helpers against the server
 * from Server.restart, with a new register screen built before each test. They follow a new phone
 * from sending a code to verification step one, check the order of the field checks, and check the
 * refusals and messages from the server and from a stopped server. They also check the agreement
 * and login links.
 */
package com.zalmetix.doctor.signin;

import static com.zalmetix.doctor.signin.LoginTest.click;
import static com.zalmetix.doctor.signin.LoginTest.error;
import static com.zalmetix.doctor.signin.LoginTest.started;
import static com.zalmetix.doctor.signin.LoginTest.text;
import static com.zalmetix.doctor.signin.LoginTest.toast;
import static com.zalmetix.doctor.signin.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.zalmetix.doctor.R;
import com.zalmetix.doctor.Server;
import com.zalmetix.doctor.ui.WebContentActivity;
import com.zalmetix.doctor.ui.mine.activity.LoginActivity;
import com.zalmetix.doctor.ui.mine.activity.RegisterActivity;
import com.zalmetix.doctor.ui.mine.activity.real.VerifiedUploadPhotoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    private ApiServer server;
    private Activity register;

    @Before
    public void setUp() {
        server = Server.restart();
        // A new screen for each test, so the protocol box starts unticked and no countdown is
        // running.
        register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
    }

    /** J5: a code sent to a new phone registers it; verification step 1 opens with the new doctor id. */
    @Test
    public void newPhoneRegistersToStepOne() {
        assertEquals("注册", text(register, R.id.tv_title));
        // The title back arrow is hidden on this screen.
        assertEquals(View.INVISIBLE, register.findViewById(R.id.iv_title_back).getVisibility());
        type(register, R.id.edit_phone, "13900000009");
        click(register, R.id.tv_send_sms);
        // The countdown text shows that the send was accepted before the code is read from the
        // server.
        Server.waitFor(() -> text(register, R.id.tv_send_sms).endsWith("s后可重发"));
        assertFalse(register.findViewById(R.id.tv_send_sms).isEnabled());
        type(register, R.id.edit_sms_code, server.smsCode("13900000009"));
        // With the phone and code filled in, the register button stays disabled until the protocol
        // box is ticked.
        assertFalse(register.findViewById(R.id.btn_register).isEnabled());
        click(register, R.id.cb_user_protocol);
        assertTrue(register.findViewById(R.id.btn_register).isEnabled());
        click(register, R.id.btn_register);
        Intent step1 = started(register);
        assertEquals(VerifiedUploadPhotoActivity.class.getName(), step1.getComponent().getClassName());
        // D10004 is the id the server gives this newly registered doctor.
        assertEquals("D10004", step1.getStringExtra("doctorId"));
        assertEquals("13900000009", step1.getStringExtra("phone"));
        assertTrue(register.isFinishing());
    }

    /** Register's checks: phone, code; the server refuses a code other than the sent one; a registered phone and a stopped server show their message. */
    @Test
    public void registerRefusesAndShowsFailures() {
        // The phone check comes first, so an empty phone stops the send with a field error.
        click(register, R.id.tv_send_sms);
        assertEquals("请输入手机号码", error(register, R.id.edit_phone));
        // Ticking the box here enables the register button for the checks below.
        click(register, R.id.cb_user_protocol);
        type(register, R.id.edit_phone, "13800000001");
        click(register, R.id.tv_send_sms);
        assertEquals("该手机号已注册", toast());
        // After the refusal the button keeps its label, so no countdown started.
        assertEquals("获取验证码", text(register, R.id.tv_send_sms));
        click(register, R.id.btn_register);
        assertEquals("请输入验证码", error(register, R.id.edit_sms_code));
        type(register, R.id.edit_phone, "13900000009");
        click(register, R.id.tv_send_sms);
        Server.waitFor(() -> text(register, R.id.tv_send_sms).endsWith("s后可重发"));
        String code = server.smsCode("13900000009");
        // Picks a code that must differ from the sent one: 222222 when the sent code is 111111,
        // otherwise 111111.
        type(register, R.id.edit_sms_code, code.equals("111111") ? "222222" : "111111");
        click(register, R.id.btn_register);
        assertEquals("验证码错误", toast());
        assertNull(shadowOf(register).getNextStartedActivity());
        Server.restart().stop();
        // The correct code is typed, so only the stopped server can make this attempt fail.
        type(register, R.id.edit_sms_code, code);
        click(register, R.id.btn_register);
        assertEquals("网络连接失败，请检查网络", toast());
        assertNull(shadowOf(register).getNextStartedActivity());
    }

    /** J4 and J5 links: the agreement opens its url under its title; "to login" opens login and closes register. */
    @Test
    public void agreementAndLoginLinks() {
        click(register, R.id.tv_user_protocol);
        Intent intent = shadowOf(register).getNextStartedActivity();
        assertEquals(WebContentActivity.class.getName(), intent.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(WebContentActivity.class, intent).setup().get();
        assertEquals("用户协议", text(page, R.id.tv_title));
        // Unlike the login screen's links, this one passes a fixed URL, and the test checks only
        // the URL handed to the WebView.
        assertEquals("https://www.app.example/#/registerAgreement",
                shadowOf((WebView) page.findViewById(R.id.web)).getLastLoadedUrl());
        click(register, R.id.tv_login);
        assertEquals(LoginActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
        // Opening login also finishes register.
        assertTrue(register.isFinishing());
    }
}
