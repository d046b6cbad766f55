/*
 * Drives the doctor verification flow with Robolectric: each test starts a fresh server, registers
 * or logs in a doctor, walks the three verification screens by tapping views and filling dialogs,
 * then checks toasts, the extras passed between screens and what the server saved. The step
 * helpers chain: step1 answers the intent that opens step 2, step2 the one for step 3, and step3
 * the one for Main, so a test composes them as step3(step2(step1(id))). Conditions that depend on
 * server answers or image loading are polled with Server.waitFor. Pictures are small generated
 * PNGs, handed back through the content resolver as a gallery or camera would return them.
 */
package com.zalmetix.doctor.real;

import static com.zalmetix.doctor.Server.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalmetix.doctor.R;
import com.zalmetix.doctor.Server;
import com.zalmetix.doctor.data.PreManager;
import com.zalmetix.doctor.mobel.DoctorBean;
import com.zalmetix.doctor.mobel.VerifiedData;
import com.zalmetix.doctor.net.Api;
import com.zalmetix.doctor.ui.MainActivity;
import com.zalmetix.doctor.ui.mine.activity.LoginActivity;
import com.zalmetix.doctor.ui.mine.activity.real.VerifiedJobDataActivity;
import com.zalmetix.doctor.ui.mine.activity.real.VerifiedRealDataActivity;
import com.zalmetix.doctor.ui.mine.activity.real.VerifiedUploadPhotoActivity;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ApiServer;

/** Verification (J6-J8): the three steps against the stand-in server, then the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class VerificationTest {
    /**
     * Phone of the doctor that register creates; login and step1 use the same number, so a test
     * can register and then log in as that account.
     */
    private static final String PHONE = "13900000101";
    /**
     * Kept from setUp so the helpers can read the SMS codes the server sent to a phone.
     */
    private ApiServer server;
    /**
     * Counter bumped by each png() call; it also names the content URI in gallery, so each gallery
     * pick gets its own URI.
     */
    private int pictures;

    @Before
    public void setUp() throws Exception {
        // A new server for each test, so the doctor ids the tests use, such as D10003, start from
        // the same data every time.
        server = Server.restart();
        // Granted up front so camera, storage and recording actions go ahead without stopping at
        // permission prompts; one test denies the camera pair again itself.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.INTERNET, Manifest.permission.READ_PHONE_STATE);
    }

    /** J6: a newly registered doctor fills the ID card, certificate and bank pages; step 2 shows them. */
    @Test
    public void newDoctorFillsStep1() throws Exception {
        Intent next = step1(register());
        // The "data" extra holds everything collected on step 1 and carries it into step 2.
        VerifiedData data = (VerifiedData) next.getSerializableExtra("data");
        // Sex and bank name come from the typed dialogs, because recognition of the card front and
        // the bank card failed in step1.
        assertEquals("女 招商银行", data.getSex() + " " + data.getBankName());
        // Only the camera picture of the card back went through upload, so its stored path is a
        // server upload path.
        assertTrue(data.getIdBackPicPath().startsWith("/upload/"));
        Activity jd = Robolectric.buildActivity(VerifiedJobDataActivity.class, next).setup().get();
        assertEquals("陈晨 110330100099999", text(jd, R.id.tv_realName) + " " + text(jd, R.id.tv_code));
        // The certificate picture is loaded from its uploaded path after the screen opens, so it
        // is polled.
        waitFor(() -> shown(jd, R.id.iv_idPhoto));
    }

    /** J7: the doctor who did step 1 (D10003) logs in, lands on step 2 by regType, fills it and submits. */
    @Test
    public void loginByRegTypeFillsStep2() {
        // Passing the expected class makes login assert that regType routed this doctor to step 2.
        step2(login("13800000003", VerifiedJobDataActivity.class));
        // Reads the doctor back through the app's own API to check the submission was stored; only
        // the first five characters of the long suggestion text are compared.
        DoctorBean.Doctor saved = Api.getMineModelService().selectDoctorInfoAll("D10003").blockingFirst().getData().get(0);
        assertEquals("2 市第一人民医院 心内科 主治医师 心血管内科 擅长高血压", saved.getRegType() + " " + saved.getHospitalName()
                + " " + saved.getOfficeName() + " " + saved.getEmpClass() + " " + saved.getConsultationOfficeName()
                + " " + saved.getIndications().substring(0, 5));
    }

    /**
     * J8 and after: a new doctor finishes step 3 and lands on Main; logging in again goes straight
     * to Main; mine's authenticate reopens step 1 under review with the saved values.
     */
    @Test
    public void newDoctorFinishesStep3ThenLogsInAndReopensStep1() throws Exception {
        String doctorId = register();
        Intent main = step3(step2(step1(doctorId)));
        // Main is opened with "key" 2 once step 3 is submitted.
        assertEquals(2, main.getIntExtra("key", 0));
        // Finishing step 3 saves the registered doctor number in preferences.
        assertEquals(doctorId, PreManager.instance(RuntimeEnvironment.getApplication()).getDoctorNo());
        // A second login for the same phone now goes straight to Main; the clicked view is the
        // fourth child of the tab bar's first child.
        Activity home = Robolectric.buildActivity(MainActivity.class, login(PHONE, MainActivity.class)).setup().get();
        ((ViewGroup) ((ViewGroup) home.findViewById(R.id.main_tab)).getChildAt(0)).getChildAt(3).performClick();
        // The tab's verification status arrives from the server, so the test waits for the
        // under-review label.
        waitFor(() -> "审核中".equals(text(home, R.id.tv_authenticateType)));
        tap(home, R.id.rl_authenticate);
        // Step 1 is rebuilt from the exact intent home started, so it gets the same extras.
        Activity up = Robolectric.buildActivity(VerifiedUploadPhotoActivity.class,
                started(home, VerifiedUploadPhotoActivity.class)).setup().get();
        // The header text and the saved pictures load after the screen opens.
        waitFor(() -> text(up, R.id.tv_topTxt).startsWith("待审核"));
        waitFor(() -> shown(up, R.id.iv_idCardPhotoObverse));
        // the saved values pass every page's checks: next walks through and submits them again
        tap(up, R.id.btn_next);
        // The first next moved to the certificate page; its saved picture loads before the next
        // tap.
        waitFor(() -> shown(up, R.id.iv_idPhoto));
        // Certificate page, then bank page; both pass with the saved values.
        tap(up, R.id.btn_next);
        tap(up, R.id.btn_next);
        // The saved values reach step 2 unchanged in its data extra.
        VerifiedData data = (VerifiedData) started(up, VerifiedJobDataActivity.class).getSerializableExtra("data");
        assertEquals("陈晨 110101199001011234 110330100099999 6225880000001111", data.getRealName() + " "
                + data.getIdNum() + " " + data.getCertificateNumber() + " " + data.getBankNum());
    }

    /** Step 1: each page's next reopens its dialog while a field is missing; a refused camera offers it too. */
    @Test
    public void step1PagesReopenTheirDialogs() {
        // Started with no extras, so every field on the page is empty.
        Activity up = Robolectric.buildActivity(VerifiedUploadPhotoActivity.class).setup().get();
        tap(up, R.id.btn_next);
        // Next on an empty page opens the ID card dialog; confirming with only a name stops at the
        // ID number check.
        View dialog = popup();
        type(dialog, R.id.tv_name, "陈晨");
        dialog.findViewById(R.id.btn_config).performClick();
        assertEquals("请填写身份证号码", ShadowToast.getTextOfLatestToast());
        dialog.findViewById(R.id.btn_cancel).performClick();
        // Reopening after cancel builds a new dialog with an empty name field, so nothing typed
        // into the cancelled one carries over.
        tap(up, R.id.btn_next);
        assertEquals("请填写姓名", ShadowToast.getTextOfLatestToast());
        assertTrue(popup() != dialog && texts(popup().findViewById(R.id.tv_name)).isEmpty());
        idCard(popup());
        // A complete ID card reveals the certificate page, and its confirmed number reveals the
        // bank page.
        assertEquals(View.VISIBLE, up.findViewById(R.id.ll_idPhoto).getVisibility());
        tap(up, R.id.btn_next);
        assertEquals("请填写证件编号", ShadowToast.getTextOfLatestToast());
        confirm(popup(), R.id.tv_num, "110330100099999");
        assertEquals(View.VISIBLE, up.findViewById(R.id.ll_bankPhoto).getVisibility());
        // the camera refused for good: the bank photo offers manual entry instead
        String[] camera = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Denied so the activity's request is answered with a refusal.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(camera);
        tap(up, R.id.iv_bankPhoto);
        // Feeds the refusal (-1 is PackageManager.PERMISSION_DENIED) back under the request code
        // the activity used.
        up.onRequestPermissionsResult(shadowOf(up).getLastRequestedPermission().requestCode, camera, new int[]{-1, -1});
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Runs what the negative button posted; the manual bank dialog that opens already holds
        // the ID card name as holder.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("陈晨", texts(popup().findViewById(R.id.tv_user)));
        confirm(popup(), R.id.tv_num, "6225880000001111");
        // Without a bank name the dialog refuses to confirm.
        assertEquals("请填写所属银行", ShadowToast.getTextOfLatestToast());
    }

    /** Step 2: hospital, office and title must be picked from their lists; voice input adds nothing here. */
    @Test
    public void step2RequiresHospitalOfficeAndTitle() {
        Activity jd = jobData();
        tap(jd, R.id.btn_next);
        assertEquals("请填写所属医院", ShadowToast.getTextOfLatestToast());
        // Typed text that matches a hospital only opens the search list; it does not count as a
        // pick.
        typeKeys(jd.findViewById(R.id.tv_hosName), "中医");
        waitFor(() -> popup() instanceof ListView);
        tap(jd, R.id.btn_next);
        assertEquals("请填写所属医院", ShadowToast.getTextOfLatestToast());
        pick("省中医院");
        // Picking a hospital opens its office list at once (step2 picks from it directly);
        // dismissing it leaves the office unset.
        latest().dismiss();
        tap(jd, R.id.btn_next);
        assertEquals("请填写科室", ShadowToast.getTextOfLatestToast());
        // The office row reopens the picked hospital's office list.
        tap(jd, R.id.rl_office);
        pick("中医内科");
        tap(jd, R.id.btn_next);
        assertEquals("请填写职称", ShadowToast.getTextOfLatestToast());
        // voice: press and hold, release; the stand-in recognizes nothing, so the note stays empty
        tap(jd, R.id.iv_voice);
        View talk = popup().findViewById(R.id.btn_talk);
        // Press and release on the talk button; idling one second lets the posted recognition
        // callbacks run.
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The note is joined after a space, so an empty note leaves only the trailing space.
        assertEquals("识别完成 ", ShadowToast.getTextOfLatestToast() + " " + text(jd, R.id.edit_note));
        tap(jd, R.id.rl_class);
        pick("主任医师");
        tap(jd, R.id.btn_next);
        // With hospital, office and title picked, next opens step 3.
        started(jd, VerifiedRealDataActivity.class);
    }

    /** The hospital popup: searches from two characters, narrows as typing goes on, closes when cleared. */
    @Test
    public void hospitalSearchPopup() {
        Activity jd = jobData();
        TextView hospital = jd.findViewById(R.id.tv_hosName);
        // One character does not search, so no popup exists yet.
        typeKeys(hospital, "市");
        assertNull(popup());
        // The second character starts the search and the result list appears.
        typeKeys(hospital, "第");
        waitFor(() -> popup() instanceof ListView);
        // Each row's texts are joined, then ended with '|', giving two matching hospitals here.
        assertEquals("市第一人民医院杭州市上城区解放路1号|市第二人民医院杭州市拱墅区湖墅南路2号|", rows());
        // A third character narrows the same list to one row.
        typeKeys(hospital, "二");
        waitFor(() -> rows().equals("市第二人民医院杭州市拱墅区湖墅南路2号|"));
        // Clearing the field hides the popup, though it stays the latest one created.
        hospital.setText("");
        assertFalse(latest().isShowing());
        typeKeys(hospital, "省中");
        waitFor(() -> latest().isShowing() && rows().startsWith("省中医院"));
        // Picking fills the field, and the latest popup becomes that hospital's office list.
        pick("省中医院");
        assertEquals("省中医院 中医内科|针灸推拿科|", hospital.getText() + " " + rows());
    }

    /** An office picked after a later search that picked nothing is the picked hospital's office. */
    @Test
    public void officeBelongsToPickedHospitalAfterAnotherSearch() {
        Activity jd = jobData();
        TextView hospital = jd.findViewById(R.id.tv_hosName);
        typeKeys(hospital, "省中");
        // The first search is picked and its office list dismissed, so this hospital is the picked
        // one.
        waitFor(() -> popup() instanceof ListView);
        pick("省中医院");
        latest().dismiss();
        hospital.setText("");
        // The second search shows results but nothing is picked from them.
        typeKeys(hospital, "市第");
        waitFor(() -> latest().isShowing() && rows().startsWith("市第一"));
        latest().dismiss();
        tap(jd, R.id.rl_office);
        // This office appears only in the first hospital's list, so the list shown still belongs
        // to it.
        pick("针灸推拿科");
        tap(jd, R.id.rl_class);
        pick("主任医师");
        tap(jd, R.id.btn_next);
        VerifiedData data = (VerifiedData) started(jd, VerifiedRealDataActivity.class).getSerializableExtra("data");
        // Hospital and office ids come from the server's data for the first hospital.
        assertEquals("H3 H3-2 针灸推拿科", data.getHosId() + " " + data.getOfficeId() + " " + data.getOfficeName());
    }

    /** Step 3: a cancelled camera or gallery uploads nothing and shows no failure; a later pick uploads. */
    @Test
    public void cancelledAvatarPickUploadsNothing() throws Exception {
        // An empty VerifiedData is enough to open step 3 on its own.
        Activity rd = Robolectric.buildActivity(VerifiedRealDataActivity.class, new Intent().putExtra("data", new VerifiedData())).setup().get();
        // Both cancellations hand back RESULT_CANCELED with no data.
        shadowOf(rd).receiveResult(choose(rd, R.id.rl_userHead, R.id.rl_photograph), Activity.RESULT_CANCELED, null);
        shadowOf(rd).receiveResult(choose(rd, R.id.rl_userHead, R.id.rl_local), Activity.RESULT_CANCELED, null);
        gallery(rd, R.id.rl_userHead);
        waitFor(() -> shown(rd, R.id.iv_userHead));
        // One toast in all, the upload success, so neither cancellation showed any message.
        assertEquals("1 上传成功", ShadowToast.shownToastCount() + " " + ShadowToast.getTextOfLatestToast());
    }

    private String register() {
        // Asks the server to send a code to PHONE; the "2" argument is passed as the app passes
        // it.
        Api.getMineModelService().findSMSValidDoctor(PHONE, "2").blockingFirst();
        // The code is read from the server, and registration answers the new doctor's id.
        return Api.getMineModelService().regUserByPhone(PHONE, server.smsCode(PHONE)).blockingFirst().getData();
    }

    /** Logs in with the code the server sent; answers what login opened, checked to be of the class. */
    private Intent login(String phone, Class<?> opens) {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login.getWindow().getDecorView(), R.id.edit_phone, phone);
        // The previous code is kept so the wait below sees the new code this tap sent, even when
        // register already sent one to the phone.
        String old = server.smsCode(phone);
        tap(login, R.id.tv_send_sms);
        waitFor(() -> server.smsCode(phone) != null && !server.smsCode(phone).equals(old));
        type(login.getWindow().getDecorView(), R.id.edit_sms_code, server.smsCode(phone));
        tap(login, R.id.checkbox);
        tap(login, R.id.btn_login);
        return started(login, opens);
    }

    /** Step 1 as register opens it; answers the intent of step 2. */
    private Intent step1(String doctorId) throws Exception {
        // Started with the doctorId and phone extras, as after registration.
        Activity up = Robolectric.buildActivity(VerifiedUploadPhotoActivity.class,
                new Intent().putExtra("doctorId", doctorId).putExtra("phone", PHONE)).setup().get();
        // ID card front from the gallery: recognition fails, nothing is uploaded
        gallery(up, R.id.iv_idCardPhoto);
        waitFor(() -> ShadowToast.showedToast("请上传正确的身份证信息"));
        // ID card back by camera: compressed, uploaded and shown
        camera(up, R.id.iv_idCardPhotoObverse);
        waitFor(() -> shown(up, R.id.iv_idCardPhotoObverse));
        // next: the name is missing, so the manual ID card dialog opens
        tap(up, R.id.btn_next);
        // The card back alone does not satisfy next, so the name check fails and the dialog opens.
        assertEquals("请填写姓名", ShadowToast.getTextOfLatestToast());
        idCard(popup());
        // certificate from the gallery: its number dialog opens; confirming uploads the picture
        gallery(up, R.id.iv_idPhoto);
        confirm(popup(), R.id.tv_num, "110330100099999");
        waitFor(() -> shown(up, R.id.iv_idPhoto));
        // The certificate page is complete, so next moves to the bank page.
        tap(up, R.id.btn_next);
        // bank card from the gallery: recognition fails; next opens the bank dialog with the holder
        gallery(up, R.id.iv_bankPhoto);
        waitFor(() -> ShadowToast.showedToast("请上传正确的银行卡信息"));
        tap(up, R.id.btn_next);
        assertEquals("请填写户名", ShadowToast.getTextOfLatestToast());
        assertEquals("陈晨", texts(popup().findViewById(R.id.tv_user)));
        // In the bank dialog, tv_name holds the bank name.
        type(popup(), R.id.tv_name, "招商银行");
        confirm(popup(), R.id.tv_num, "6225880000001111");
        return started(up, VerifiedJobDataActivity.class);
    }

    /** Step 2: hospital from the search popup, its office, title, consultation office, a suggestion. */
    private Intent step2(Intent intent) {
        Activity jd = Robolectric.buildActivity(VerifiedJobDataActivity.class, intent).setup().get();
        // Two characters, enough to trigger the hospital search.
        typeKeys(jd.findViewById(R.id.tv_hosName), "第一");
        waitFor(() -> popup() instanceof ListView);
        pick("市第一人民医院");
        // No tap is needed, since picking the hospital already showed its office list.
        pick("心内科");
        assertEquals("心内科", text(jd, R.id.tv_officeName));
        tap(jd, R.id.rl_class);
        pick("主治医师");
        tap(jd, R.id.rl_classApp);
        pick("心血管内科");
        tap(jd, R.id.tv_autoNote);
        // The suggestion button opens a bottom sheet with a RecyclerView; the title check tells it
        // apart from the other lists.
        waitFor(() -> popup().findViewById(R.id.recycler) != null && texts(popup().findViewById(R.id.tv_title)).equals("选择匹配的信息"));
        pick("高血压、冠心病");
        // Choosing a suggestion fills the note with its full sentence.
        assertEquals("擅长高血压、冠心病、心律失常等心血管疾病的诊断与治疗。", text(jd, R.id.edit_note));
        type(jd.getWindow().getDecorView(), R.id.edit_desc, "从事心血管内科临床工作八年。");
        tap(jd, R.id.btn_next);
        return started(jd, VerifiedRealDataActivity.class);
    }

    /** Step 3: avatar from the gallery, contacts, submit, the notice's button; answers Main's intent. */
    private Intent step3(Intent intent) throws Exception {
        Activity rd = Robolectric.buildActivity(VerifiedRealDataActivity.class, intent).setup().get();
        // Name and bank number come prefilled from the data carried through steps 1 and 2.
        assertEquals("陈晨 6225880000001111", text(rd, R.id.edit_realName) + " " + text(rd, R.id.edit_bankNum));
        waitFor(() -> shown(rd, R.id.iv_idCardPhotoObverse));
        gallery(rd, R.id.rl_userHead);
        waitFor(() -> shown(rd, R.id.iv_userHead));
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        View page = rd.getWindow().getDecorView();
        type(page, R.id.edit_email, "chenchen@clinic.example");
        type(page, R.id.edit_address, "杭州市上城区解放路1号");
        type(page, R.id.edit_wechat, "chenchen_md");
        type(page, R.id.edit_qq, "200002");
        tap(rd, R.id.btn_next);
        // Waits for a dialog that has a content view; the submit notice is the one the test
        // expects.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_content) != null);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) notice.findViewById(R.id.tv_content)).getText().toString().startsWith("您好，您的认证资料已经提交"));
        // The notice's button moves on to Main.
        notice.findViewById(R.id.btn_config).performClick();
        return started(rd, MainActivity.class);
    }

    private static Activity jobData() {
        // Just enough data for step 2: an existing doctor id and a name.
        VerifiedData data = new VerifiedData();
        data.setDoctorId("D10003");
        data.setRealName("王磊");
        return Robolectric.buildActivity(VerifiedJobDataActivity.class, new Intent().putExtra("data", data)).setup().get();
    }

    /** Clicks as a user does, a frame after the last click (ButterKnife drops quicker ones). */
    private static void tap(Activity a, int id) {
        // Idling also runs any work still pending from earlier steps before the click.
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(id).performClick();
    }

    private static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    private static void confirm(View dialog, int id, String text) {
        type(dialog, id, text);
        dialog.findViewById(R.id.btn_config).performClick();
    }

    private static void idCard(View dialog) {
        type(dialog, R.id.tv_name, "陈晨");
        type(dialog, R.id.tv_gender, "女");
        confirm(dialog, R.id.tv_num, "110101199001011234");
    }

    private static void typeKeys(TextView field, String text) {
        // One character at a time with an idle after each, so watchers and searches see every
        // prefix as typing would.
        for (char c : text.toCharArray()) {
            field.append(String.valueOf(c));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static PopupWindow latest() {
        // The most recently created popup, which may already be dismissed; callers check isShowing
        // where it matters.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static View popup() {
        // Null before any popup has been created.
        return latest() == null ? null : latest().getContentView();
    }

    private static String texts(View v) {
        // Joins TextView texts depth first with no separator; views that are neither TextView nor
        // ViewGroup add nothing.
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder b = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            b.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }

    private static String rows() {
        ListView list = (ListView) popup();
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are built fresh from the adapter instead of read from laid-out children, so all
            // rows are counted even before layout.
            b.append(texts(list.getAdapter().getView(i, null, list))).append('|');
        }
        return b.toString();
    }

    /** Clicks the row of the popup list, or of the bottom sheet, that starts with the text. */
    private static void pick(String text) {
        // Idles first so a popup that was posted appears before it is searched.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = popup() instanceof ListView ? (ListView) popup() : null;
        RecyclerView sheet = list == null ? popup().findViewById(R.id.recycler) : null;
        // The list counts adapter rows; the bottom sheet counts only its children already laid
        // out.
        for (int i = 0; i < (list != null ? list.getCount() : sheet.getChildCount()); i++) {
            View row = list != null ? list.getAdapter().getView(i, null, list) : sheet.getChildAt(i);
            if (texts(row).startsWith(text)) {
                // List rows go through performItemClick with their position as id; sheet rows get
                // a plain click.
                if (list != null) list.performItemClick(row, i, i); else row.performClick();
                return;
            }
        }
        // The failure lists the popup's texts to show what was offered.
        throw new AssertionError(text + " not in " + texts(popup()));
    }

    private static boolean shown(Activity a, int id) {
        // A picture counts as shown once its ImageView has a drawable.
        return ((ImageView) a.findViewById(id)).getDrawable() != null;
    }

    private static String text(Activity a, int id) {
        return texts(a.findViewById(id));
    }

    /** Waits for the next screen the activity opens (picker intents skipped) and checks its class. */
    private static Intent started(Activity a, Class<?> type) {
        waitFor(() -> {
            Intent next = shadowOf(a).peekNextStartedActivity();
            // Implicit picker intents have no component; they are consumed so a later screen
            // intent can reach the head of the queue.
            if (next != null && next.getComponent() == null) shadowOf(a).getNextStartedActivity();
            return next != null && next.getComponent() != null;
        });
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    private byte[] png() throws Exception {
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        // A 40 by 30 image whose first pixel is offset by the counter, so consecutive pictures
        // differ.
        image.setRGB(0, 0, 0x336699 + pictures++);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** Taps the picture and chooses the gallery or the camera; answers the intent it started. */
    private static Intent choose(Activity a, int picture, int source) {
        tap(a, picture);
        // The source is chosen in the popup the picture tap opened; the intent it started for
        // result is answered back.
        popup().findViewById(source).performClick();
        return shadowOf(a).getNextStartedActivityForResult().intent;
    }

    /** A picture from the gallery, returned as the platform's picker does. */
    private void gallery(Activity a, int picture) throws Exception {
        Intent pick = choose(a, picture, R.id.rl_local);
        // The URI takes the counter before png() increments it, so the first call uses media/0 and
        // the next media/1.
        Uri uri = Uri.parse("content://media/external/images/media/" + pictures);
        // Registers the bytes so the app's read of this URI returns the PNG.
        shadowOf(a.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png()));
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
    }

    /** A camera shot, written where the app asked the camera to write it. */
    private void camera(Activity a, int picture) throws Exception {
        Intent capture = choose(a, picture, R.id.rl_photograph);
        // Writes the PNG to the EXTRA_OUTPUT location the app gave the camera intent.
        try (OutputStream out = a.getContentResolver().openOutputStream(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            out.write(png());
        }
        // A camera answers with no data, leaving the app to read the file it named.
        shadowOf(a).receiveResult(capture, Activity.RESULT_OK, null);
    }
}
