/*
 * Robolectric tests of the mine tab in MainActivity and of the screens it opens: messages, bill,
 * income, settings and feedback. Each test starts from a restarted server and a doctor signed in
 * through PreManager, then drives the UI through the static helpers. Those helpers click and then
 * idle the main looper, find views by their text, drag WheelViews in date pickers, inject swipe
 * gestures, and answer camera or gallery intents with files or content uris. Results are compared
 * as single joined strings built by show, column and dots, and what the server stored is read back
 * through the ApiServer handle or the Api service.
 */
package com.zalmetix.doctor.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.contrarywind.view.WheelView;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.suke.widget.SwitchButton;
import com.zalmetix.doctor.R;
import com.zalmetix.doctor.Server;
import com.zalmetix.doctor.data.PreManager;
import com.zalmetix.doctor.net.Api;
import com.zalmetix.doctor.ui.MainActivity;
import com.zalmetix.doctor.ui.mine.activity.BillActivity;
import com.zalmetix.doctor.ui.mine.activity.FeedBackActivity;
import com.zalmetix.doctor.ui.mine.activity.IncomeActivity;
import com.zalmetix.doctor.ui.mine.activity.MessageActivity;
import com.zalmetix.doctor.ui.mine.activity.MessageInfoActivity;
import com.zalmetix.doctor.ui.mine.activity.SettingActivity;
import com.zalmetix.doctor.ui.order.activity.OrderInfoActivity;


import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowUiAutomation;

import q.rorbin.badgeview.QBadgeView;

import stubs.server.ApiServer;

/** The mine tab (J18-J22) and the rules its screens rest on, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {
    /**
     * Static because the static helpers chooseType, choosePhoto and picture read it; it is only
     * valid after signIn has run.
     */
    static Application app;
    /**
     * The handle answered by Server.restart; the feedback tests read the submitted opinions from
     * it.
     */
    ApiServer server;

    /**
     * Runs before every test, so no test depends on the order in which the others run.
     */
    @Before
    public void signIn() {
        // The restart's return value is kept so that submitted feedback can be inspected later.
        server = Server.restart();
        app = RuntimeEnvironment.getApplication();
        PreManager pre = PreManager.instance(app);
        pre.setDoctorNo("D10001");
        pre.setPhone("13800000001");
        // mineTab waits for a log line ending with exactly this token.
        pre.setToken("ry_D10001");
    }

    /** J18: the fourth tab shows the doctor, badge and income; its entries open screens and switch Main's tabs. */
    @Test
    public void mineTab() throws Exception {
        MainActivity main = open(MainActivity.class);
        // The tab is found by its label, and the click goes to the label's parent, the view that
        // handles the tab's taps.
        click((View) withText(decor(main), "我的").getParent());
        Fragment mine = main.getSupportFragmentManager().findFragmentByTag("我的");
        View v = mine.getView();
        // The badge is only reachable through the fragment's private field qvMsg1, so renaming
        // that field breaks this lookup.
        Field field = mine.getClass().getDeclaredField("qvMsg1");
        field.setAccessible(true);
        QBadgeView badge = (QBadgeView) field.get(mine);
        // All three conditions are awaited together: the income text, the visible badge, and a
        // ZalmeTix log entry whose message is "--onSuccess" followed by the token.
        Server.waitFor(() -> show(v, R.id.tv_incomeMoney).equals("210.00元") && badge.getVisibility() == View.VISIBLE
                && ShadowLog.getLogsForTag("ZalmeTix").stream().anyMatch(l -> l.msg.equals("--onSuccessry_D10001")));
        // show joins the five views' texts with single spaces, so one string checks name, title,
        // hospital, verification state and order count.
        assertEquals("张明 主治医师 市第一人民医院 · 心血管内科 认证通过 15", show(v, R.id.tv_userName, R.id.tv_userClass,
                R.id.tv_hos, R.id.tv_authenticateType, R.id.tv_orderNum));
        // The badge must count exactly 2.
        assertEquals(2, badge.getBadgeNumber());
        ImageView head = v.findViewById(R.id.iv_userHead);
        // A BitmapDrawable is taken as a sign that the head picture has been set from a loaded
        // image.
        Server.waitFor(() -> head.getDrawable() instanceof BitmapDrawable); // loaded from the server
        // Each id is a tappable entry of the mine page; clicks go in this order, and the expected
        // list below is in the same order.
        int[] ids = {R.id.iv_msg, R.id.rl_message, R.id.iv_set, R.id.ll_income, R.id.rl_bill, R.id.rl_authenticate};
        List<String> opened = new ArrayList<>();
        for (int id : ids) {
            click(v.findViewById(id));
            Intent next = shadowOf(main).getNextStartedActivity();
            // Each entry is recorded as its class name after the last dot plus the int extra
            // "status", where -1 is the default; for example "SettingActivity-1" means no status
            // extra or a value of -1.
            opened.add(next.getComponent().getShortClassName().replaceAll(".*\\.", "") + next.getIntExtra("status", -1));
        }
        assertEquals("[MessageActivity-1, MessageActivity-1, SettingActivity-1, IncomeActivity-1, BillActivity-1, "
                + "VerifiedUploadPhotoActivity1]", opened.toString());

        // My orders switches Main's tab instead of starting an activity, so the result is checked
        // on the fragments.
        click(v.findViewById(R.id.ll_myOrder));
        Fragment orders = main.getSupportFragmentManager().findFragmentByTag("订单");
        assertTrue(orders.isVisible() && !mine.isVisible());
        // The ll_selected bar must be VISIBLE on the orders page that opens.
        assertEquals(View.VISIBLE, orders.getView().findViewById(R.id.ll_selected).getVisibility()); // the "all" page
        // The mine tab is brought back first so that its rl_service entry is tapped from the page
        // a user sees.
        click((View) withText(decor(main), "我的").getParent());
        click(v.findViewById(R.id.rl_service));
        // rl_service must show the 设置 tab and hide the orders tab.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("设置").isVisible() && !orders.isVisible());
    }

    /** J2, J18: Main opened on settings (key 2) has every page: an income row's 查看信息 opens the order, 我的订单 lists the all page once. */
    @Test
    public void mainOpenedOnSettingsHasEveryPage() {
        // Opened on settings through key 2, so the mine and orders pages are first shown later;
        // the test checks they still work then.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("key", 2)).setup().get();
        click((View) withText(decor(main), "我的").getParent());
        View v = main.getSupportFragmentManager().findFragmentByTag("我的").getView();
        click(v.findViewById(R.id.ll_income));
        // next builds the screen that the activity owning v last started, which is Main here.
        IncomeActivity income = next(v, IncomeActivity.class).get();
        RecyclerView rows = income.findViewById(R.id.recyclerView);
        Server.waitFor(() -> rows.getChildCount() > 0);
        click(rows.getChildAt(0).findViewById(R.id.btn_info));
        Intent info = shadowOf(main).getNextStartedActivity();
        // Class name and orderId are joined so that one assertion checks both parts of the started
        // intent.
        assertEquals(OrderInfoActivity.class.getName() + " O1007", info.getComponent().getClassName() + " " + info.getStringExtra("orderId"));
        click(v.findViewById(R.id.ll_myOrder));
        RecyclerView orders = main.getSupportFragmentManager().findFragmentByTag("订单").getView().findViewById(R.id.recyclerView);
        // At least 10 items are awaited first; then one more second of looper time must not grow
        // the count past exactly 10.
        Server.waitFor(() -> orders.getAdapter() != null && orders.getAdapter().getItemCount() >= 10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(10, orders.getAdapter().getItemCount());
    }

    /** J19: the list; one opened (shown, its dot gone), one slid open and deleted, then all deleted. */
    @Test
    public void messages() {
        RecyclerView rv = messageList();
        // dots holds View visibility constants, 0 for VISIBLE and 8 for GONE, so the first two
        // rows are unread and the third is read.
        assertEquals("[系统升级通知, 新订单提醒, 认证审核通过] [0, 0, 8]", column(rv, R.id.tv_title) + " " + dots(rv));
        click(rv.getChildAt(0).findViewById(R.id.rl_group));
        // The opened row's dot is GONE at once, before the info screen is even built.
        assertEquals("[8, 0, 8]", dots(rv));
        ActivityController<MessageInfoActivity> shown = next(rv, MessageInfoActivity.class);
        View info = decor(shown.get());
        Server.waitFor(() -> show(info, R.id.tv_name).equals("系统升级通知"));
        // The time must have the form yyyy-MM-dd HH:mm.
        assertTrue(show(info, R.id.tv_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        // The body is read from the data last passed to the WebView's loadDataWithBaseURL.
        assertEquals("<p style=\"color:#333333\">平台将于本周日凌晨2:00-4:00进行系统升级，期间暂停接单。</p>",
                shadowOf((WebView) info.findViewById(R.id.web)).getLastLoadDataWithBaseURL().data);
        // The title bar's back button must finish the info screen.
        click(info.findViewById(R.id.iv_title_back));
        assertTrue(shown.get().isFinishing());
        shown.pause().stop().destroy(); // the list is on top again

        // Row 1 is dragged from right to left to uncover its delete action.
        swipeLeft(rv.getChildAt(1));
        // A positive scrollX shows the row really slid left.
        assertTrue(rv.getChildAt(1).getScrollX() > 0);
        click(rv.getChildAt(1).findViewById(R.id.tv_delete));
        // Only the rows laid out are listed, so after the delete another message moves up into the
        // third place.
        assertEquals("[系统升级通知, 认证审核通过, 结算通知]", column(rv, R.id.tv_title));
        // btn_all_del lives outside the list, so it is found from the root view.
        click(rv.getRootView().findViewById(R.id.btn_all_del));
        // Deleting all must leave the empty text on screen.
        Server.waitFor(() -> withText(rv.getRootView(), "暂无数据") != null);
    }

    /** Message state on the server: opening marks one read, all read clears the dots and the options, a slid delete stays. */
    @Test
    public void messageReadAndDeleteState() {
        // Each messageList call builds a new MessageActivity that loads again, so later lists show
        // what the server kept.
        RecyclerView rv = messageList();
        // Row 1 is opened this time.
        click(rv.getChildAt(1).findViewById(R.id.rl_group));
        View info = decor(next(rv, MessageInfoActivity.class).get());
        Server.waitFor(() -> show(info, R.id.tv_name).equals("新订单提醒"));
        RecyclerView again = messageList();
        // In a fresh list only the opened row's dot is GONE; the read state came back from the
        // server.
        assertEquals("[0, 8, 8]", dots(again));
        click(again.getRootView().findViewById(R.id.btn_all_read));
        // After "all read" every dot must be GONE.
        Server.waitFor(() -> dots(again).equals("[8, 8, 8]"));
        // The options bar must be hidden as well.
        assertEquals(View.GONE, again.getRootView().findViewById(R.id.ll_options).getVisibility());
        // The first row is slid open and then deleted.
        swipeLeft(again.getChildAt(0));
        click(again.getChildAt(0).findViewById(R.id.tv_delete));
        RecyclerView third = messageList();
        // A third fresh list still lacks the deleted message, every dot is GONE (8), and the
        // options bar stays GONE (8).
        assertEquals("[新订单提醒, 认证审核通过, 结算通知] [8, 8, 8] 8", column(third, R.id.tv_title) + " " + dots(third)
                + " " + third.getRootView().findViewById(R.id.ll_options).getVisibility());
    }

    /** J20: this month's totals and pie; another month from the picker; on to the income details. */
    @Test
    public void bill() {
        BillActivity bill = open(BillActivity.class);
        View v = decor(bill);
        // 14 is the order count expected for the current month.
        Server.waitFor(() -> show(v, R.id.tv_allOrderNum).equals("14"));
        // 40 days back always falls in an earlier month, since no month has more than 31 days.
        Calendar earlier = daysAgo(40);
        click(v.findViewById(R.id.tv_billTime));
        // The picker's title must be 账单时间.
        pick(bill, "账单时间", earlier);
        Server.waitFor(() -> show(v, R.id.tv_allOrderNum).equals("1"));
        // Formatted as the bill's month label so it can be compared with tv_billTime.
        String month = new SimpleDateFormat("yyyy-MM").format(earlier.getTime());
        assertEquals(month + " ￥30.00 共完成1次订单", show(v, R.id.tv_billTime, R.id.tv_totalMoney, R.id.tv_totalNum));
        // A single kind takes the whole pie, so its share is 100.0.
        assertEquals("[图文咨询 100.0]", shares(bill));
        // settled compares drawable resource ids, not pixels.
        assertEquals(R.mipmap.tab_settled, settled(v));
        click(v.findViewById(R.id.tv_right));
        assertEquals(IncomeActivity.class.getName(), shadowOf(bill).getNextStartedActivity().getComponent().getClassName());
    }

    /** Bill: figures per order status, settled only when every order is, pie shares of finished income per kind; an empty month shows zeros, and so does one whose load fails. */
    @Test
    public void billTotalsPerStatusAndPieShares() {
        BillActivity bill = open(BillActivity.class);
        View v = decor(bill);
        int[] figures = {R.id.tv_allOrderNum, R.id.tv_totalOrderMoney, R.id.tv_finishOrderNum, R.id.tv_incomeMoney,
                R.id.tv_serviceOrderNum, R.id.tv_estimatedIncome, R.id.tv_returnOrderNum, R.id.tv_returnMoney};
        Server.waitFor(() -> show(v, R.id.tv_allOrderNum).equals("14"));
        // Pairs of count and money: 14 orders worth 630.00, 4 finished worth 180.00, 3 in service
        // worth 110.00 and 1 returned worth 50.00.
        assertEquals("14 630.00元 4 180.00元 3 110.00元 1 50.00元", show(v, figures));
        assertEquals(R.mipmap.tab_unsettlement, settled(v));
        // Shares of the 180.00 finished income: 11.1, 16.7, 27.8 and 44.4 percent correspond to
        // 20, 30, 50 and 80 of it, and they add up to 100.
        assertEquals("[极速咨询 11.1, 图文咨询 16.7, 电话咨询 27.8, 视频咨询 44.4]", shares(bill));
        // The fourth slice's color is compared with the app color resource colorTxtDarkGreen.
        assertEquals(bill.getResources().getColor(R.color.colorTxtDarkGreen), pie(bill).getColor(3));

        click(v.findViewById(R.id.tv_billTime));
        // 80 days back is expected to be a month without orders.
        pick(bill, "账单时间", daysAgo(80));
        Server.waitFor(() -> show(v, R.id.tv_allOrderNum).equals("0"));
        assertEquals("0 0.00元 0 0.00元 0 0.00元 0 0.00元 ￥0.00", show(v, figures) + " " + show(v, R.id.tv_totalMoney));
        // An empty month hides the pie chart completely.
        assertEquals(View.GONE, v.findViewById(R.id.mPieChart).getVisibility());

        click(v.findViewById(R.id.tv_billTime));
        // Returning to the current month first makes the later wait for "0" prove the failing load
        // reset the figures, not that they were left over.
        pick(bill, "账单时间", daysAgo(0));
        Server.waitFor(() -> show(v, R.id.tv_allOrderNum).equals("14"));
        // The server is restarted and then stopped, so the next load gets no answer.
        Server.restart().stop();
        click(v.findViewById(R.id.tv_billTime));
        pick(bill, "账单时间", daysAgo(40));
        Server.waitFor(() -> show(v, R.id.tv_allOrderNum).equals("0"));
        assertEquals("0 0.00元 0 0.00元 0 0.00元 0 0.00元 ￥0.00 共完成0次订单", show(v, figures) + " "
                + show(v, R.id.tv_totalMoney, R.id.tv_totalNum));
        // After the failed load the settled icon shows.
        assertEquals(R.mipmap.tab_settled, settled(v));
    }

    /** J21: finished orders and their total; a kind from the list, a range from the two date pickers, then all kinds. */
    @Test
    public void income() {
        IncomeActivity income = open(IncomeActivity.class);
        View v = decor(income);
        RecyclerView rv = income.findViewById(R.id.recyclerView);
        Server.waitFor(() -> show(v, R.id.tv_totalMoney).equals("210.00元"));
        // Five finished orders; the first row is checked for title, type and money.
        assertEquals("5 图文咨询 已完成 30.00元", rv.getAdapter().getItemCount() + " "
                + show(rv.getChildAt(0), R.id.tv_title, R.id.tv_type, R.id.tv_money));
        // Option position 2 is expected to be 图文咨询.
        chooseType(income, 2);
        Server.waitFor(() -> show(v, R.id.tv_totalMoney).equals("60.00元"));
        // Two 图文咨询 orders make 60.00.
        assertEquals("图文咨询 2", show(v, R.id.tv_type) + " " + rv.getAdapter().getItemCount());

        Calendar today = daysAgo(0), yesterday = daysAgo(1);
        click(v.findViewById(R.id.tv_time));
        pick(income, "开始时间", yesterday);
        // Both pickers appear in turn, start first and end second.
        pick(income, "结束时间", today);
        Server.waitFor(() -> show(v, R.id.tv_totalMoney).equals("30.00元"));
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        // The range label spans from the start day's 00:00:00 to the end day's 23:59:59.
        assertEquals(day.format(yesterday.getTime()) + " 00:00:00至" + day.format(today.getTime()) + " 23:59:59",
                show(v, R.id.tv_time));
        // Position 0 returns to all kinds, but the date range stays set: 180.00 over 4 orders, not
        // the unfiltered 210.00 over 5.
        chooseType(income, 0);
        Server.waitFor(() -> show(v, R.id.tv_totalMoney).equals("180.00元"));
        assertEquals("咨询方式 4", show(v, R.id.tv_type) + " " + rv.getAdapter().getItemCount());
    }

    /** Income: a range without finished orders shows the empty view and 0.00元. */
    @Test
    public void incomeNothingFound() {
        IncomeActivity income = open(IncomeActivity.class);
        View v = decor(income);
        Server.waitFor(() -> show(v, R.id.tv_totalMoney).equals("210.00元"));
        Calendar day = daysAgo(2);
        click(v.findViewById(R.id.tv_time));
        pick(income, "开始时间", day);
        // Start and end on the same day, two days back, is expected to hold no finished orders.
        pick(income, "结束时间", day);
        Server.waitFor(() -> show(v, R.id.tv_totalMoney).equals("0.00元"));
        assertNotNull(withText(v, "暂无数据"));
    }

    /** J22: settings opens feedback; tag, text, a photo and a gallery picture (that one viewed, then deleted), the switch; stored on the server. */
    @Test
    public void feedback() throws Exception {
        SettingActivity settings = open(SettingActivity.class);
        click(settings.findViewById(R.id.tv_feedback));
        FeedBackActivity fb = next(settings.findViewById(R.id.tv_feedback), FeedBackActivity.class).get();
        // Camera and storage permissions are granted before any picture is added.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Tag index 1 is tapped; the submission below then carries type 1, while the test that
        // taps no tag sees 0.
        click(((RecyclerView) fb.findViewById(R.id.recycler)).getChildAt(1));
        ((EditText) fb.findViewById(R.id.edit_content)).setText("订单列表刷新很慢");

        Intent capture = choosePhoto(fb, R.id.rl_photograph);
        // The camera writes the shot where the shared uri (external storage root) points.
        Uri shot = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The JPEG is written under external storage at the output uri's last path segment.
        Files.write(new File(Environment.getExternalStorageDirectory(), shot.getLastPathSegment()).toPath(), photo());
        // The result data is null because the shot is taken from the output uri, not from the
        // result.
        shadowOf(fb).receiveResult(capture, Activity.RESULT_OK, null);
        RecyclerView pics = fb.findViewById(R.id.recycler_pic);
        Server.waitFor(() -> pics.getAdapter().getItemCount() == 1);
        Intent gallery = choosePhoto(fb, R.id.rl_local);
        // A gallery pick answers with the content uri as the intent's data.
        shadowOf(fb).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picture(7)));
        // Two rows are expected, one for the photo and one for the gallery picture.
        Server.waitFor(() -> pics.getChildCount() == 2);

        View first = pics.getChildAt(0);
        click(first.findViewById(R.id.iv));
        assertNotNull(withText(decor(fb), "1 / 2"));
        // The viewer's pages are taken as child 0 of the counter's parent.
        ViewGroup pages = (ViewGroup) ((ViewGroup) withText(decor(fb), "1 / 2").getParent()).getChildAt(0);
        Server.waitFor(() -> ((ImageView) pages.getChildAt(0)).getDrawable() != null); // loaded from the server
        // -1 means the drawable was not created from an app resource, so a placeholder resource
        // would fail here.
        assertEquals(-1, shadowOf(((ImageView) pages.getChildAt(0)).getDrawable()).getCreatedFromResId());
        fb.onBackPressed();
        // Back must close only the viewer and leave the feedback screen open.
        assertTrue(withText(decor(fb), "1 / 2") == null && !fb.isFinishing());
        // The first picture is deleted, so only one path is expected in picPath.
        click(first.findViewById(R.id.iv_del));
        View sbtn = fb.findViewById(R.id.sbtn);
        long t = SystemClock.uptimeMillis();
        sbtn.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // A 50 ms press on the switch; the second of looper time lets its toggle finish.
        sbtn.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(((SwitchButton) sbtn).isChecked());
        click(fb.findViewById(R.id.btn_commit));
        Server.waitFor(fb::isFinishing);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());

        // The first opinion stored by the server is this submission.
        Map<String, String> sent = server.opinions().get(0);
        // The checked switch is sent as returnVisit 1 and the tag as type 1.
        assertEquals("D10001 13800000001 订单列表刷新很慢 1 1", sent.get("doctorNo") + " " + sent.get("phone") + " "
                + sent.get("content") + " " + sent.get("type") + " " + sent.get("returnVisit"));
        assertTrue(sent.get("picPath").matches("/upload/\\d+_IMG_\\d+\\.jpg"));
        URL stored = new URL(Api.API_IMG_BASE_URL + sent.get("picPath"));
        // The uploaded picture must be served back with HTTP 200 from the image base URL plus the
        // stored path.
        assertEquals(200, ((HttpURLConnection) stored.openConnection()).getResponseCode());
    }

    /** Feedback without text is refused and nothing is sent; two pictures go as their uploaded paths joined by commas. */
    @Test
    public void feedbackNeedsTextAndJoinsPicturePaths() {
        FeedBackActivity fb = open(FeedBackActivity.class);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(fb.findViewById(R.id.btn_commit));
        // An empty description sets this error on the EditText instead of sending anything.
        assertEquals("请输入问题描述", ((EditText) fb.findViewById(R.id.edit_content)).getError().toString());
        assertTrue(!fb.isFinishing() && server.opinions().isEmpty());

        Intent gallery = choosePhoto(fb, R.id.rl_local);
        // Two gallery items are returned as ClipData, as a multi-select picker answers.
        ClipData two = ClipData.newRawUri("", picture(1));
        two.addItem(new ClipData.Item(picture(2)));
        Intent result = new Intent();
        result.setClipData(two);
        shadowOf(fb).receiveResult(gallery, Activity.RESULT_OK, result);
        Server.waitFor(() -> ((RecyclerView) fb.findViewById(R.id.recycler_pic)).getAdapter().getItemCount() == 2);
        ((EditText) fb.findViewById(R.id.edit_content)).setText("图片上传后不显示");
        click(fb.findViewById(R.id.btn_commit));
        Server.waitFor(fb::isFinishing);
        Map<String, String> sent = server.opinions().get(0);
        assertEquals("0 0", sent.get("type") + " " + sent.get("returnVisit"));
        // Both paths are joined by a comma; the one ending _1 comes before the one ending _0.
        assertTrue(sent.get("picPath").matches("/upload/\\d+_compress_\\d+_1\\.jpg,/upload/\\d+_compress_\\d+_0\\.jpg"));
    }

    static <T extends Activity> T open(Class<T> screen) {
        // setup runs create, start and resume and makes the activity visible.
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** The message list, loaded. */
    static RecyclerView messageList() {
        RecyclerView rv = open(MessageActivity.class).findViewById(R.id.recycler);
        // A set adapter is taken as the sign that the first load is done.
        Server.waitFor(() -> rv.getAdapter() != null);
        return rv;
    }

    /** The screen the view's activity started last, created and shown. */
    static <T extends Activity> ActivityController<T> next(View from, Class<T> screen) {
        // The view's context must be the Activity itself, or the cast throws.
        return Robolectric.buildActivity(screen, shadowOf((Activity) from.getContext()).getNextStartedActivity()).setup();
    }

    static View decor(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** A user's tap; ButterKnife takes the next one only after the main looper has run. */
    static void click(View view) {
        // performClick answers false when the view has no click listener, so a tap on a dead view
        // fails here.
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the views, joined by spaces. */
    static String show(View root, int... ids) {
        StringBuilder texts = new StringBuilder();
        // Every id must name a TextView inside root, or the cast or findViewById's null throws.
        for (int id : ids) texts.append(texts.length() > 0 ? " " : "").append(((TextView) root.findViewById(id)).getText());
        return texts.toString();
    }

    /** The first shown TextView (in layout order) with the text. */
    static TextView withText(View view, String text) {
        // Only VISIBLE subtrees are searched, so INVISIBLE and GONE ones are skipped; the search
        // is depth first in child order.
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The text of the view in each shown row. */
    static String column(RecyclerView rv, int id) {
        List<String> texts = new ArrayList<>();
        // Only rows laid out as children are read, not every adapter item.
        for (int i = 0; i < rv.getChildCount(); i++) texts.add(show(rv.getChildAt(i), id));
        return texts.toString();
    }

    /** The unread dot's visibility in each shown row. */
    static String dots(RecyclerView rv) {
        List<Integer> dots = new ArrayList<>();
        // Each row must contain a view_read view.
        for (int i = 0; i < rv.getChildCount(); i++) dots.add(rv.getChildAt(i).findViewById(R.id.view_read).getVisibility());
        return dots.toString();
    }

    /** A finger on the screen dragged right to left across the row, then lifted. */
    static void swipeLeft(View row) {
        // Touching the screen puts the window in touch mode, as the system tells it.
        row.getRootView().getViewRootImpl().touchModeChanged(true);
        // The looper is idled so the touch mode change is in effect before the events arrive.
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        row.getLocationOnScreen(at);
        // y is the row's vertical middle in screen coordinates.
        int y = at[1] + row.getHeight() / 2;
        long t = SystemClock.uptimeMillis();
        ShadowUiAutomation.injectInputEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, y, 0));
        for (int x = 280; x >= 100; x -= 20) {
            // Moves go from x 280 down to 100 in steps of 20, timed from t+40 to t+220.
            ShadowUiAutomation.injectInputEvent(MotionEvent.obtain(t, t + 320 - x, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // The finger lifts at x 100, 20 ms after the last move.
        ShadowUiAutomation.injectInputEvent(MotionEvent.obtain(t, t + 240, MotionEvent.ACTION_UP, 100, y, 0));
        // A second of looper time lets the row settle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Taps the row at the position in the options popup. */
    static void chooseType(Activity activity, int position) {
        click(activity.findViewById(R.id.tv_type));
        // The popup is the latest one the application shadow recorded.
        PopupWindow pop = shadowOf(app).getLatestPopupWindow();
        RecyclerView options = pop.getContentView().findViewById(R.id.recycler);
        click(options.getChildAt(position));
        // Choosing a row must dismiss the popup.
        assertTrue(!pop.isShowing());
    }

    /** In the picker panel over the screen: turns its wheels (from 2020-01-01) to the date, then taps 确定. */
    static void pick(Activity activity, String title, Calendar date) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Idling lets the picker panel be added before its title is searched.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(withText(content, title));
        // Year, zero-based month and zero-based day as wheel indexes; for example 2024-03-05 gives
        // {4, 2, 4}. More than three visible wheels would overrun this array.
        int[] index = {date.get(Calendar.YEAR) - 2020, date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH) - 1};
        List<WheelView> wheels = new ArrayList<>();
        wheels(content, wheels);
        for (int i = 0; i < wheels.size(); i++) turn(wheels.get(i), index[i]);
        click(withText(content, "确定"));
        // The title must be gone after 确定.
        assertNull(withText(content, title));
    }

    static void wheels(View view, List<WheelView> found) {
        // Only VISIBLE wheels are collected, but children are still searched under hidden views.
        if (view instanceof WheelView && view.getVisibility() == View.VISIBLE) found.add((WheelView) view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            wheels(((ViewGroup) view).getChildAt(i), found);
        }
    }

    /** Drags the wheel (five rows show) until the item at the index is in the middle. */
    static void turn(WheelView wheel, int index) {
        // No drag when the wheel already shows the index.
        if (index == wheel.getCurrentItem()) return;
        // A row is a fifth of the height; for example a height of 500, current item 0 and index 3
        // give y 250 and to -50.
        float y = wheel.getHeight() / 2f, to = y - (index - wheel.getCurrentItem()) * wheel.getHeight() / 5f;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 10, to, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 10, to, 0));
        // The drag must land exactly on the index.
        assertEquals(index, wheel.getCurrentItem());
    }

    static Calendar daysAgo(int days) {
        Calendar day = Calendar.getInstance();
        // A negative day count rolls back across months and years.
        day.add(Calendar.DAY_OF_MONTH, -days);
        return day;
    }

    static int settled(View bill) {
        // Answers -1 when the drawable did not come from a resource.
        return shadowOf(((ImageView) bill.findViewById(R.id.iv_settleAccountsType)).getDrawable()).getCreatedFromResId();
    }

    static PieDataSet pie(Activity bill) {
        // Throws if the chart has no data set yet.
        return ((PieChart) bill.findViewById(R.id.mPieChart)).getData().getDataSet();
    }

    static String shares(Activity bill) {
        List<String> shares = new ArrayList<>();
        // Locale.US keeps a decimal point in the one-decimal share.
        for (PieEntry e : pie(bill).getEntries()) shares.add(String.format(Locale.US, "%s %.1f", e.getLabel(), e.getValue()));
        return shares.toString();
    }

    /** Taps the add button, then camera or gallery in its popup; the intent started for a result. */
    static Intent choosePhoto(Activity activity, int source) {
        click(activity.findViewById(R.id.iv_add));
        click(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(source));
        // The camera or gallery intent that was started for a result.
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    static byte[] photo() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A blank 64x48 bitmap compressed as JPEG at quality 90.
        Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** A picture in the phone's gallery, as the platform's picker returns it. */
    static Uri picture(int id) {
        Uri uri = Uri.parse("content://media/external/images/media/" + id);
        // The content resolver shadow answers this uri with a fresh JPEG stream.
        shadowOf(app.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(photo()));
        return uri;
    }
}
