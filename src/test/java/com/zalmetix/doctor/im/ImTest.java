package com.zalmetix.doctor.im;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zalmetix.doctor.R;
import com.zalmetix.doctor.Server;
import com.zalmetix.doctor.data.PreManager;
import com.zalmetix.doctor.mobel.ConsultingOrderBean.ConsultingOrder;
import com.zalmetix.doctor.net.Api;
import com.zalmetix.doctor.ui.MainActivity;
import com.zalmetix.doctor.ui.im.activity.ConversationActivity;
import com.zalmetix.doctor.ui.order.activity.ConsultationHisActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J13-J15: the IM tab, the conversation with a patient and the conversation list. */
@RunWith(RobolectricTestRunner.class)
public class ImTest {
    // A 1x1 PNG, the picture the doctor picks.
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC");

    @Before
    public void setUp() {
        Server.restart();
        PreManager pre = PreManager.instance(RuntimeEnvironment.getApplication());
        pre.setDoctorNo("D10001");
        pre.setPhone("13800000001");
        pre.setToken("D10001");
    }

    /** J13: the IM tab lists the in-service picture-and-text orders; a row opens the conversation with the patient's name. */
    @Test
    public void imTabOpensConversationWithPatient() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        RecyclerView list = imTab(main);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) names.add(text(list.getChildAt(i), R.id.tv_userName));
        assertEquals(Arrays.asList("王芳", "赵强"), names);

        list.getChildAt(0).performClick();
        Server.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("U20002", intent.getStringExtra("mTargetId"));
        assertEquals("O1005", intent.getStringExtra("orderId"));
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class, intent).setup().get();
        Server.waitFor(() -> text(chat.getWindow().getDecorView(), R.id.tv_title).equals("王芳"));
    }

    /** J14: sent text shows and enters the order's record, a picture is uploaded and shown, ending finishes the order. */
    @Test
    public void conversationRecordsMessagesAndEnds() throws Exception {
        ConversationActivity chat = open("U20003", "O1015");
        Server.waitFor(() -> text(chat.getWindow().getDecorView(), R.id.tv_title).equals("赵强"));
        View content = send(chat, "建议低脂饮食，三个月后复查。");
        Server.waitFor(() -> texts(content).contains("建议低脂饮食，三个月后复查。") && order("O1015").getConsultationList().size() == 2);

        find(content, Button.class, "图片").performClick();
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        File file = new File(chat.getCacheDir(), "picked.png");
        Files.write(file.toPath(), PNG);
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Server.waitFor(() -> order("O1015").getConsultationList().size() == 3);
        String url = order("O1015").getConsultationList().get(2).getContent();
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(PNG, readAll(in));
        }
        Server.waitFor(() -> find(content, ImageView.class, null) != null && find(content, ImageView.class, null).getDrawable() != null);

        // The record, opened as the orders tab does with the order reloaded from the server.
        ConsultingOrder o = order("O1015");
        Bundle bundle = new Bundle();
        bundle.putSerializable("lists", (Serializable) o.getConsultationList());
        bundle.putSerializable("user", o.getUserList().get(0));
        Activity his = Robolectric.buildActivity(ConsultationHisActivity.class, new Intent().putExtras(bundle)).setup().get();
        Server.waitFor(() -> texts(his.findViewById(R.id.chat_list)).containsAll(Arrays.asList(
                "医生，体检发现血脂偏高，需要吃药吗？", "建议低脂饮食，三个月后复查。", url)));

        chat.findViewById(R.id.btn_end).performClick();
        Server.waitFor(chat::isFinishing);
        assertEquals("咨询已结束", ShadowToast.getTextOfLatestToast());
        assertEquals(5, order("O1015").getType());
    }

    /** J15: the conversation list under its title bar; a row reopens the conversation with its order. */
    @Test
    public void conversationListReopensConversation() {
        ConversationActivity chat = open("U20002", "O1005");
        Server.waitFor(() -> text(chat.getWindow().getDecorView(), R.id.tv_title).equals("王芳"));
        send(chat, "您好，我是张医生。");

        chat.findViewById(R.id.tv_list).performClick();
        Activity screen = Robolectric.buildActivity(ConversationActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        View fragment = screen.findViewById(R.id.fl_content);
        ListView list = fragment.findViewById(R.id.lv_conversation);
        Server.waitFor(() -> list.getChildCount() > 0);
        assertEquals("会话列表", text(fragment, R.id.tv_title));
        assertEquals(Arrays.asList("王芳", "您好，我是张医生。"), texts(list.getChildAt(0)));

        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals("U20002", intent.getStringExtra("mTargetId"));
        assertEquals("O1005", intent.getStringExtra("orderId"));
        fragment.findViewById(R.id.iv_title_back).performClick();
        assertTrue(screen.isFinishing());
    }

    /** A finished order: the IM tab's row and the conversation both show the server's refusal. */
    @Test
    public void refusedOrderShowsServerMessage() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        RecyclerView list = imTab(main);
        // Meanwhile the consultation ends elsewhere; the row is still shown.
        Api.getMineModelService().confirmConsultationOrderTWDoctor("D10001", "O1005").blockingFirst();
        list.getChildAt(0).performClick();
        Server.waitFor(() -> "咨询已结束".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(main).getNextStartedActivity());
        SwipeRefreshLayout refresh = imView(main).findViewById(R.id.refresh);
        pull(refresh);
        Server.waitFor(() -> !refresh.isRefreshing() && list.getChildCount() == 1);
        assertEquals("赵强", text(list.getChildAt(0), R.id.tv_userName));

        ConversationActivity chat = open("U20002", "O1005");
        send(chat, "还在吗？");
        Server.waitFor(() -> "消息未记入咨询记录".equals(ShadowToast.getTextOfLatestToast()));
        chat.findViewById(R.id.btn_end).performClick();
        Server.waitFor(() -> "订单不在服务中".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(chat.isFinishing());
    }

    /** A signed-in doctor with an empty IM token: the connect is refused and no conversation opens. */
    @Test
    public void emptyTokenIsRefused() {
        PreManager pre = PreManager.instance(RuntimeEnvironment.getApplication());
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        RecyclerView list = imTab(main);
        Server.waitFor(() -> pre.getToken().equals("ry_D10001")); // the mine page stores the server's token as Main opens
        pre.setToken("");
        list.getChildAt(0).performClick();
        Server.waitFor(() -> "此用户不存在或已被禁用".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** Clicks MainActivity's second tab and waits for its list of in-service picture-and-text orders. */
    private static RecyclerView imTab(MainActivity main) {
        RecyclerView list = imView(main).findViewById(R.id.recyclerView);
        Server.waitFor(() -> list.getAdapter() != null); // the page's first load, made when Main opens
        RecyclerView.Adapter<?> first = list.getAdapter();
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.main_tab)).getChildAt(0)).getChildAt(1).performClick();
        Server.waitFor(() -> list.getAdapter() != first && list.getChildCount() == 2); // its reload when shown
        return list;
    }

    /** A pull to refresh: what the layout reports when the drag's spinner settles (Robolectric draws no frames). */
    private static void pull(SwipeRefreshLayout view) throws Exception {
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        view.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(view)).onRefresh();
    }

    private static View imView(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentByTag("图文消息").getView();
    }

    /** Types the text into the conversation's input and taps send; answers the conversation's view. */
    private static View send(ConversationActivity chat, String text) {
        View content = chat.findViewById(R.id.fl_content);
        find(content, EditText.class, "").setText(text);
        find(content, Button.class, "发送").performClick();
        return content;
    }

    private static ConversationActivity open(String targetId, String orderId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConversationActivity.class)
                .putExtra("mTargetId", targetId).putExtra("orderId", orderId);
        return Robolectric.buildActivity(ConversationActivity.class, intent).setup().get();
    }

    private static ConsultingOrder order(String orderId) {
        return Api.getMineModelService().selectConsultationOrderAllDoctor("D10001", orderId, "", "", "", "")
                .blockingFirst().getData().get(0);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The texts of the shown TextViews under root (EditTexts and buttons left out), in order. */
    private static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        if (!root.isShown()) return out;
        if (root instanceof TextView && !(root instanceof EditText) && !(root instanceof Button)) {
            out.add(((TextView) root).getText().toString());
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(texts(((ViewGroup) root).getChildAt(i)));
        }
        return out;
    }

    /** The first shown view of the type under root whose text is the given one (any when null). */
    private static <T extends View> T find(View root, Class<T> type, String text) {
        if (!root.isShown()) return null;
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
