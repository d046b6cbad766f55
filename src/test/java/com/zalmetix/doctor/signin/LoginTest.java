/*
 * Robolectric tests that drive LoginActivity through its views against the server that
 * Server.restart returns before each test, and read back the screens, toasts, field errors and
 * stored values the app produces. The package-level static helpers type into views, click them,
 * and read their text or error; RegisterTest imports them as well. A click idles the main looper
 * so that work the click posted runs before the test asserts. Answers that arrive later are
 * awaited through started and toast, which poll with Server.waitFor. logIn chains the whole
 * send-code, type-code, tick-box and log-in path and returns the screen that login opens.
 */
package com.zalmetix.doctor.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.zalmetix.doctor.R;
import com.zalmetix.doctor.Server;
import com.zalmetix.doctor.data.PreManager;
import com.zalmetix.doctor.mobel.VerifiedData;
import com.zalmetix.doctor.net.Api;
import com.zalmetix.doctor.ui.MainActivity;
import com.zalmetix.doctor.ui.WebHTMLActivity;
import com.zalmetix.doctor.ui.mine.activity.LoginActivity;
import com.zalmetix.doctor.ui.mine.activity.RegisterActivity;
import com.zalmetix.doctor.ui.mine.activity.real.VerifiedJobDataActivity;
import com.zalmetix.doctor.ui.mine.activity.real.VerifiedRealDataActivity;
import com.zalmetix.doctor.ui.mine.activity.real.VerifiedUploadPhotoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.Scanner;

import stubs.server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private ApiServer server;

    @Before
    public void setUp() {
        // The returned server is kept because smsCode reads, from this object, the codes sent
        // during the test.
        server = Server.restart();
    }

    /**
     * The cast requires the id to name a TextView or a subclass such as EditText; any other view
     * throws ClassCastException.
     */
    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling runs the tasks the click posted, such as field errors and countdown text, so the
        // caller can assert on them at once.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static CharSequence error(Activity a, int id) {
        // Gives null when no error is set, which loginRefusesInOrder relies on to see that a check
        // was not reached.
        return ((TextView) a.findViewById(id)).getError();
    }

    /** The next activity the screen starts, once the server's answers have arrived. */
    static Intent started(Activity a) {
        // Peeking leaves the intent queued, so the condition can be polled; the get that follows
        // removes it, so a second call waits for a further launch.
        Server.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    /** The latest toast, once one is shown. */
    static String toast() {
        Server.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        String text = ShadowToast.getTextOfLatestToast();
        // Clearing the toasts makes the next call wait for a new toast instead of returning this
        // text again.
        ShadowToast.reset();
        return text;
    }

    static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            // The delimiter \A matches only at the start of the input, so next() returns the whole
            // body as one token; an empty body makes next() throw NoSuchElementException.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    /** Types the phone and the code the server sent to it, ticks the agreement box and logs in. */
    private Intent logIn(String phone) {
        // Each call builds a new login screen, so its checkbox starts unticked and no countdown is
        // running.
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edit_phone, phone);
        // The earlier code is kept so that the wait below needs a different code, since
        // regTypeRoutesToVerificationStep logs in the same phone twice.
        String earlier = server.smsCode(phone);
        click(login, R.id.tv_send_sms);
        Server.waitFor(() -> server.smsCode(phone) != null && !server.smsCode(phone).equals(earlier));
        type(login, R.id.edit_sms_code, server.smsCode(phone));
        // The click toggles the box; a new screen starts unticked, as loginRefusesInOrder shows.
        click(login, R.id.checkbox);
        click(login, R.id.btn_login);
        return started(login);
    }

    /** J3: a code sent to a registered phone logs the verified doctor in; Main opens and the doctor is stored. */
    @Test
    public void smsCodeLogsInToMain() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edit_phone, "13800000001");
        click(login, R.id.tv_send_sms);
        // Right after the click, the send button shows a countdown ending in "s后可重发" and is
        // disabled.
        assertTrue(text(login, R.id.tv_send_sms).endsWith("s后可重发"));
        assertFalse(login.findViewById(R.id.tv_send_sms).isEnabled());
        Server.waitFor(() -> server.smsCode("13800000001") != null);
        // A successful send shows no toast.
        assertNull(ShadowToast.getTextOfLatestToast());
        type(login, R.id.edit_sms_code, server.smsCode("13800000001"));
        click(login, R.id.checkbox);
        click(login, R.id.btn_login);
        Intent main = started(login);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Exactly NEW_TASK and CLEAR_TASK, so Main replaces the task and back does not return to
        // login.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, main.getFlags());
        assertTrue(login.isFinishing());
        // The stored doctor number, phone and token come from the server's record for this phone.
        PreManager pre = PreManager.instance(login);
        assertEquals("D10001", pre.getDoctorNo());
        assertEquals("13800000001", pre.getPhone());
        assertEquals("ry_D10001", pre.getToken());
        // Sixty seconds of looper time lets the countdown finish, so the button returns to "重新获取"
        // and is enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("重新获取", text(login, R.id.tv_send_sms));
        assertTrue(login.findViewById(R.id.tv_send_sms).isEnabled());
    }

    /** Login's checks in their order: agreement box, phone, code; an empty phone sends no code. */
    @Test
    public void loginRefusesInOrder() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With nothing ticked or typed, the agreement check fires first as a toast, before any
        // field error is set.
        click(login, R.id.btn_login);
        assertEquals("请同意用户协议及隐私协议", toast());
        assertNull(error(login, R.id.edit_phone));
        click(login, R.id.checkbox);
        click(login, R.id.btn_login);
        assertEquals("请输入手机号码", error(login, R.id.edit_phone));
        type(login, R.id.edit_phone, "13800000001");
        click(login, R.id.btn_login);
        assertEquals("请输入验证码", error(login, R.id.edit_sms_code));
        // One second of idling and still no started activity shows that the refused login opened
        // nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(login).getNextStartedActivity());
        // On a new screen with an empty phone, send sets the phone error and the button keeps
        // "获取验证码", so no countdown started.
        Activity send = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(send, R.id.tv_send_sms);
        assertEquals("请输入手机号码", error(send, R.id.edit_phone));
        assertEquals("获取验证码", text(send, R.id.tv_send_sms));
    }

    /** regType 0/1/2 opens the matching verification step, with the record's bank holder and bank name. */
    @Test
    public void regTypeRoutesToVerificationStep() throws Exception {
        // For this phone's record, login opens the job-data step and passes the record in the
        // "data" extra.
        Intent step = logIn("13800000003");
        assertEquals(VerifiedJobDataActivity.class.getName(), step.getComponent().getClassName());
        VerifiedData data = (VerifiedData) step.getSerializableExtra("data");
        assertEquals("D10003", data.getDoctorId());
        assertEquals("王磊", data.getBankUser());
        assertEquals("中国银行", data.getBankName());

        // Submitting the job data through the API changes the record, so the next login of the
        // same phone goes to the real-data step instead.
        Api.getMineModelService().regInfo2Doctor("D10003", "主治医师", "浙江省", "杭州市", "上城区", "",
                "H1", "市第一人民医院", "H1-1", "心内科", "C1", "心血管内科", "").blockingFirst();
        step = logIn("13800000003");
        assertEquals(VerifiedRealDataActivity.class.getName(), step.getComponent().getClassName());
        // The real-data screen built from that intent fills its bank fields from the passed
        // record.
        Activity real = Robolectric.buildActivity(VerifiedRealDataActivity.class, step).setup().get();
        assertEquals("王磊", text(real, R.id.edit_bankUser));
        assertEquals("中国银行", text(real, R.id.edit_bankName));

        // A code is sent with type "2" and used to register the new phone through the API; the
        // returned data is the new doctor id.
        Api.getMineModelService().findSMSValidDoctor("13900000009", "2").blockingFirst();
        String doctorId = Api.getMineModelService().regUserByPhone("13900000009", server.smsCode("13900000009")).blockingFirst().getData();
        step = logIn("13900000009");
        assertEquals(VerifiedUploadPhotoActivity.class.getName(), step.getComponent().getClassName());
        assertEquals(doctorId, step.getStringExtra("doctorId"));
        assertEquals("13900000009", step.getStringExtra("phone"));
        // Routing to a verification step leaves the stored doctor number empty.
        assertEquals("", PreManager.instance(real).getDoctorNo());
    }

    /** Failures reach the screen: an unknown phone and a wrong code show the server's message, a stopped server the NetError. */
    @Test
    public void failuresShowTheirMessage() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edit_phone, "13900000009");
        click(login, R.id.tv_send_sms);
        // The server's refusal of an unregistered phone reaches the screen as a toast.
        assertEquals("该手机号未注册", toast());
        type(login, R.id.edit_phone, "13800000001");
        type(login, R.id.edit_sms_code, "123456");
        click(login, R.id.checkbox);
        click(login, R.id.btn_login);
        // The server's refusal of this code is shown as its own message.
        assertEquals("验证码错误", toast());
        // A new server is started and then stopped, so the next request cannot connect and the app
        // shows its network text instead of a server message.
        Server.restart().stop();
        click(login, R.id.btn_login);
        assertEquals("网络连接失败，请检查网络", toast());
        // None of the failures opens a screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /** J4: the two agreement links open the server's pages by id; the register link opens register. */
    @Test
    public void agreementLinksOpenServerPages() throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Each row holds the "id" extra, the page title and a phrase that the fetched page must
        // contain.
        String[][] links = {{"6", "用户协议", "如实填写执业资料"}, {"5", "隐私协议", "不会向第三方出售"}};
        int[] ids = {R.id.tv_tag1, R.id.tv_tag2};
        for (int i = 0; i < 2; i++) {
            click(login, ids[i]);
            // Read without started, because the click opens the page without waiting for a server
            // answer.
            Intent intent = shadowOf(login).getNextStartedActivity();
            assertEquals(WebHTMLActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(links[i][0], intent.getStringExtra("id"));
            Activity page = Robolectric.buildActivity(WebHTMLActivity.class, intent).setup().get();
            assertEquals(links[i][1], text(page, R.id.tv_title));
            // Robolectric's WebView only records the URL it is given, so the test fetches that URL
            // itself and checks the HTML for the title heading and the phrase.
            String html = fetch(shadowOf((android.webkit.WebView) page.findViewById(R.id.web)).getLastLoadedUrl());
            assertTrue(html.contains("<h3>" + links[i][1] + "</h3>") && html.contains(links[i][2]));
        }
        click(login, R.id.tv_register);
        assertEquals(RegisterActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
