/*
 * Opens OrderInfoActivity directly with an orderId extra, as the orders tab does, against the
 * restarted server with the doctor signed in. The tests check the detail fields, the button bar
 * for each status, browsing pictures, calling customer service once CALL_PHONE is granted,
 * accepting and then consulting, moving the order's time, the consultation record, a new intent
 * and an unknown order. `open` returns once the order code is shown or the screen is finishing.
 * `buttons` and `fields` join visible texts, so the expected strings list only the shown views.
 */
package com.zalmetix.doctor.order;

import static com.zalmetix.doctor.order.OrderUi.click;
import static com.zalmetix.doctor.order.OrderUi.popup;
import static com.zalmetix.doctor.order.OrderUi.texts;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalmetix.doctor.R;
import com.zalmetix.doctor.Server;
import com.zalmetix.doctor.net.Api;
import com.zalmetix.doctor.ui.order.activity.ConsultationHisActivity;
import com.zalmetix.doctor.ui.order.activity.OrderInfoActivity;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OrderInfoActivityTest {

    @Before
    public void signIn() {
        // Only signs in; each test builds its own screen afterwards, so the screen's first
        // requests see this setup.
        OrderUi.signIn();
    }

    @After
    public void done() {
        RxJavaPlugins.reset();
    }

    /** J11: details, pictures opening the browser, customer service dialing after the permission, accept, consult. */
    @Test
    public void detailsPicturesCallAcceptConsult() {
        OrderInfoActivity info = open("O1001");
        assertEquals("订单详情 图文咨询 已支付 李华 心血管内科 ￥30.00 O1001", fields(info, R.id.tv_title, R.id.tv_orderType,
                R.id.tv_orderStatus, R.id.tv_userName, R.id.tv_officeName, R.id.tv_money, R.id.tv_orderCode));
        // A paid picture consultation offers customer service and accept, with no change-time
        // button.
        assertEquals("联系客服 接诊", buttons(info));

        RecyclerView pictures = info.findViewById(R.id.recyclerView);
        // Waits for both pictures and for the second one's image, so the tap below lands on a
        // loaded view.
        Server.waitFor(() -> pictures.getChildCount() == 2
                && ((ImageView) pictures.getChildAt(1).findViewById(R.id.iv)).getDrawable() != null);
        pictures.getChildAt(1).findViewById(R.id.iv).performClick();
        Intent browser = shadowOf(info).getNextStartedActivity();
        List<String> urls = browser.getStringArrayListExtra("urls");
        // The browser gets every picture URL, prefixed with the image base URL, and opens at the
        // tapped position 1.
        assertTrue(browser.getComponent().getClassName().endsWith("JBrowseImgActivity") && urls.size() == 2
                && urls.get(1).startsWith(Api.API_IMG_BASE_URL + "/") && browser.getIntExtra("position", 0) == 1);

        click(info.findViewById(R.id.btn_service), "联系客服");
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Robolectric shows no permission dialog; the test records the request, grants it and
        // hands the result back itself.
        Server.waitFor(() -> shadowOf(info).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest asked = shadowOf(info).getLastRequestedPermission();
        assertEquals(asList(Manifest.permission.CALL_PHONE), asList(asked.requestedPermissions));
        shadowOf(info.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        info.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Server.waitFor(() -> true);
        Intent dial = shadowOf(info).getNextStartedActivity();
        // Once granted, the screen places a call to the service number.
        assertEquals(Intent.ACTION_CALL + " tel:4001234567", dial.getAction() + " " + dial.getDataString());

        click(info.findViewById(R.id.btn_config), "接诊");
        // Accepting turns the status to 服务中, which swaps the accept button for the consult button.
        Server.waitFor(() -> texts(info.findViewById(R.id.tv_orderStatus)).equals("服务中"));
        assertEquals("联系客服 去咨询", buttons(info));
        click(info.findViewById(R.id.btn_consultation), "去咨询");
        Intent chat = shadowOf(info).getNextStartedActivity();
        assertTrue(chat.getComponent().getClassName().endsWith("ConversationActivity"));
        // The chat opens with the patient as target and carries the order id.
        assertEquals("U20001 O1001", chat.getStringExtra("mTargetId") + " " + chat.getStringExtra("orderId"));
    }

    /** J11: change time shows the free slots at once (no confirm); the picked one becomes the order's time. */
    @Test
    public void changeTimeMovesTheOrder() {
        OrderInfoActivity info = open("O1003");
        assertEquals("联系客服 更改时间 接诊", buttons(info));
        // On the details screen change time opens the slot popup directly, with no confirmation
        // step as in the list.
        click(info.findViewById(R.id.btn_updateTime), "更改时间");
        View dialog = popup().getContentView();
        dialog.findViewById(R.id.iv_right).performClick();
        String day = texts(dialog.findViewById(R.id.tv_title));
        RecyclerView slots = dialog.findViewById(R.id.recycler);
        // The next day offers two free slots for this order.
        Server.waitFor(() -> slots.getChildCount() == 2);
        assertEquals("15:00-16:00 （可约） 16:00-17:00 （可约）", texts(slots));
        slots.getChildAt(1).performClick();
        // Expected time suffix from the day title, with month from characters 0–1 and day from
        // 3–4, then the second slot's start 16:00:00.
        String moved = day.substring(0, 2) + "-" + day.substring(3, 5) + " 16:00:00";
        Server.waitFor(() -> texts(info.findViewById(R.id.tv_time)).endsWith(moved));
        assertFalse(popup().isShowing());
    }

    /** J12: a finished order's record from its details: the patient's rows with picture, the doctor's, the input bar. */
    @Test
    public void recordShowsTheOrdersMessages() {
        OrderInfoActivity info = open("O1007");
        click(info.findViewById(R.id.btn_info), "咨询记录");
        Intent next = shadowOf(info).getNextStartedActivity();
        // Robolectric only records started intents, so the test builds the record screen from that
        // intent itself.
        ConsultationHisActivity record = Robolectric.buildActivity(ConsultationHisActivity.class, next).setup().get();
        // The record's list view is the first child of the chat_list container.
        RecyclerView chat = (RecyclerView) ((ViewGroup) record.findViewById(R.id.chat_list)).getChildAt(0);
        Server.waitFor(() -> chat.getChildCount() == 3);
        assertEquals("医生，我的血压一直在150左右。 建议按时服药，低盐饮食，每天早晚各测一次血压。 好的，谢谢医生。", texts(chat));
        // The second message, the doctor's advice, shows no header picture; the third, from the
        // patient, has one that loads.
        assertNull(chat.getChildAt(1).findViewById(R.id.iv_chat_header));
        ImageView patient = chat.getChildAt(2).findViewById(R.id.iv_chat_header);
        Server.waitFor(() -> patient.getDrawable() != null);

        // Send is disabled while the input is empty and enabled once it holds text.
        assertFalse(record.findViewById(R.id.emotion_send).isEnabled());
        ((EditText) record.findViewById(R.id.edit_text)).setText("好的");
        assertTrue(record.findViewById(R.id.emotion_send).isEnabled());
        record.findViewById(R.id.iv_back).performClick();
        assertTrue(record.isFinishing());
    }

    /** The open details screen handed another order (a new intent) shows that order. */
    @Test
    public void newIntentShowsItsOrder() {
        ActivityController<OrderInfoActivity> screen = Robolectric.buildActivity(OrderInfoActivity.class, intent("O1001")).setup();
        Server.waitFor(() -> texts(screen.get().findViewById(R.id.tv_orderCode)).equals("O1001"));
        // Pausing, delivering the intent and resuming mirrors how Android hands a new intent to a
        // running screen.
        screen.pause().newIntent(intent("O1003")).resume();
        Server.waitFor(() -> texts(screen.get().findViewById(R.id.tv_orderCode)).equals("O1003"));
        assertEquals("O1003 赵强", fields(screen.get(), R.id.tv_orderCode, R.id.tv_userName));
    }

    /** An order the server does not know: 数据异常, and the screen closes. */
    @Test
    public void unknownOrderCloses() {
        // open also returns when the screen finishes, so an unknown order ends here instead of
        // waiting for a code that never shows.
        assertTrue(open("O9999").isFinishing());
        assertEquals("数据异常", ShadowToast.getTextOfLatestToast());
    }

    /** The details screen of an order, opened as the orders tab opens it. */
    private static OrderInfoActivity open(String orderId) {
        OrderInfoActivity info = Robolectric.buildActivity(OrderInfoActivity.class, intent(orderId)).setup().get();
        // Waits for either outcome, the order's code on screen or the screen closing.
        Server.waitFor(() -> info.isFinishing() || texts(info.findViewById(R.id.tv_orderCode)).equals(orderId));
        return info;
    }

    private static Intent intent(String orderId) {
        return new Intent(RuntimeEnvironment.getApplication(), OrderInfoActivity.class).putExtra("orderId", orderId);
    }

    private static String buttons(Activity info) {
        // The button bar is the parent of the service button; hidden buttons add nothing to the
        // joined text.
        return texts((View) info.findViewById(R.id.btn_service).getParent());
    }

    private static String fields(Activity screen, int... ids) {
        StringBuilder out = new StringBuilder();
        // Adds a space before every field after the first non-empty output, so the result reads
        // like OrderUi.texts.
        for (int id : ids) out.append(out.length() > 0 ? " " : "").append(texts(screen.findViewById(id)));
        return out.toString();
    }
}
