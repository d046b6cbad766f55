/*
 * Drives the doctor's orders tab inside MainActivity under Robolectric, against a restarted server
 * with D10001 signed in. It checks what each tab page lists, paging and pull-to-refresh, the type
 * and date filters, accepting an order, changing its time and the buttons each row shows. Every
 * test starts on the first tab page, because setup waits only for the list's adapter; `tab`
 * switches pages and `pull` fakes the drag gesture. Rows are read through OrderUi as space-joined
 * texts of chosen views, so expected strings follow which of those views are visible and
 * non-empty.
 */
package com.zalmetix.doctor.order;

import static com.zalmetix.doctor.order.OrderUi.click;
import static com.zalmetix.doctor.order.OrderUi.pass;
import static com.zalmetix.doctor.order.OrderUi.popup;
import static com.zalmetix.doctor.order.OrderUi.row;
import static com.zalmetix.doctor.order.OrderUi.rows;
import static com.zalmetix.doctor.order.OrderUi.texts;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static java.util.stream.Collectors.toList;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zalmetix.doctor.R;
import com.zalmetix.doctor.Server;
import com.zalmetix.doctor.net.Api;
import com.zalmetix.doctor.ui.MainActivity;

import io.reactivex.plugins.RxJavaPlugins;

import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OrderFragmentTest {
    /**
     * Title, type and user name per row; a hidden or empty one drops out of the joined row string
     * rather than leaving a gap.
     */
    private static final int[] NAMES = {R.id.tv_title, R.id.tv_type, R.id.tv_userName};
    private MainActivity main;
    private RecyclerView list;

    @Before
    public void openOrdersTab() {
        // Must come before the activity is built, so its first requests already go out as the
        // signed-in doctor on the trampoline io scheduler.
        OrderUi.signIn();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = main.findViewById(R.id.recyclerView);
        Server.waitFor(() -> list.getAdapter() != null);
    }

    @After
    public void done() {
        // signIn replaced the io scheduler handler; resetting it keeps that global hook from
        // leaking into later tests.
        RxJavaPlugins.reset();
    }

    /** J9: each page lists its orders; the "all" page loads more and a pull refreshes it to page 1. */
    @Test
    public void tabPagesListTheirOrders() throws Exception {
        assertEquals(asList("图文咨询 已支付 李华", "电话咨询 已支付 王芳", "视频咨询 已支付 赵强", "极速咨询 已支付 李华"),
                rows(list, NAMES));
        tab(1);
        assertEquals(asList("图文咨询 服务中 王芳", "电话咨询 服务中 赵强", "图文咨询 服务中 赵强"), rows(list, NAMES));
        // The filter bar stays hidden on the second page and appears only on the "all" page
        // checked next.
        assertEquals(View.GONE, main.findViewById(R.id.ll_selected).getVisibility());
        tab(2);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_selected).getVisibility());
        // The all page's first load holds 10 orders.
        assertEquals(10, list.getAdapter().getItemCount());
        // Scrolling to the last row asks for the next page; pass lets its answer land, taking the
        // count from 10 to 15.
        row(list, 9);
        pass(500);
        assertEquals(15, list.getAdapter().getItemCount());
        pull();
        // After the pull the list holds only the first page again, so refresh replaces the rows
        // instead of appending.
        assertEquals(10, list.getAdapter().getItemCount());
    }

    /** J9: the type filter, then a date range; each choice lists afresh, none matching shows the empty view. */
    @Test
    public void allPageFiltersByTypeAndDates() {
        tab(2);
        // Loads the second page first, so the filtered list below shows that a filter choice lists
        // afresh rather than adding to 15 rows.
        row(list, 9);
        pass(500);
        click(main.findViewById(R.id.ll_selected), "全部");
        assertEquals("请选择咨询方式 全部 极速咨询 图文咨询 电话咨询 视频咨询", texts(popup().getContentView()));
        click(popup().getContentView(), "电话咨询");
        assertEquals(asList("电话咨询 已支付 王芳", "电话咨询 服务中 赵强", "电话咨询 已完成 赵强", "电话咨询 已退款 王芳"),
                rows(list, NAMES));

        // Forty days back, picked as both ends of the range, so the range covers one whole day.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -40);
        click(main.findViewById(R.id.ll_selected), "选择时间");
        OrderUi.pickDate(main, day);
        OrderUi.pickDate(main, day);
        String date = String.format("%tF", day);
        assertEquals(date + " 00:00:00至" + date + " 23:59:59", texts(main.findViewById(R.id.tv_time)));
        // No order of that type falls on the day, so the controller shows the empty view instead
        // of rows.
        assertEquals("暂无数据", texts(main.findViewById(R.id.controller)));
        click(main.findViewById(R.id.ll_selected), "电话咨询");
        // Switching the type back to 全部 keeps the date range, so one order of another type on that
        // day is listed.
        click(popup().getContentView(), "全部");
        assertEquals(asList("图文咨询 已完成 王芳"), rows(list, NAMES));
    }

    /** J10: accept moves an order out of "to confirm"; change time offers free slots by day and moves it. */
    @Test
    public void acceptAndChangeTime() {
        // Accepting the first to-confirm order removes it from this page, taking 4 rows to 3.
        click(row(list, 0), "接诊");
        assertEquals(asList("电话咨询 已支付 王芳", "视频咨询 已支付 赵强", "极速咨询 已支付 李华"), rows(list, NAMES));

        // In the list tab, change time first asks for confirmation; the slot popup only opens
        // after the positive button.
        click(row(list, 0), "更改时间");
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Server.waitFor(() -> popup() != null);
        View dialog = popup().getContentView();
        String first = texts(dialog.findViewById(R.id.tv_title));
        // Steps the popup to the next day, so the slots come from another date than the one first
        // shown.
        dialog.findViewById(R.id.iv_right).performClick();
        String day = texts(dialog.findViewById(R.id.tv_title));
        assertTrue(day, !day.equals(first) && day.matches("\\d\\d月\\d\\d日  星期."));
        RecyclerView slots = dialog.findViewById(R.id.recycler);
        Server.waitFor(() -> slots.getChildCount() > 0);
        assertEquals("09:00-10:00 （可约）", texts(slots.getChildAt(0)));
        slots.getChildAt(0).performClick();
        Server.waitFor(() -> !popup().isShowing());
        // Builds the expected start from the day title: characters 0–1 are the month and 3–4 the
        // day, with any year and the 09:00 slot picked.
        String moved = "\\d{4}-" + day.substring(0, 2) + "-" + day.substring(3, 5) + " 09:00";
        assertEquals(3, list.getAdapter().getItemCount());
        assertTrue(texts(row(list, 0)).matches("电话咨询 已支付 王芳 50.00元 " + moved + " 查看信息 接诊"));
    }

    /** J10: the doctor's phone service has no period left on any day: confirming a time change opens no slot popup. */
    @Test
    public void changeTimeWithoutFreeDays() {
        // Seven entries, each with an empty time, so the phone service offers no period at all.
        String noPeriods = "[" + String.join(",", Collections.nCopies(7, "{\"time\":\"\"}")) + "]";
        // blockingFirst makes the settings change finish before the row is touched.
        Api.getSetModelService().updateDoctorHelpTypeDoctor("D10001", "1", "2", "50", noPeriods).blockingFirst();
        click(row(list, 1), "更改时间");
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // No popup is expected, so there is no state to wait for; the test idles for a real second
        // before checking that none appeared.
        long answered = System.currentTimeMillis() + 1000;
        Server.waitFor(() -> System.currentTimeMillis() > answered);
        assertNull(popup());
    }

    /** The buttons a row shows for each status and type; info, consult and record open their screens. */
    @Test
    public void rowButtonsFollowStatusAndType() throws Exception {
        // Loads both pages, so rows of every status and type are present.
        tab(2);
        row(list, 9);
        pass(500);
        // replaceFirst shortens each title, e.g. "图文咨询 已支付 …" becomes "图文 已支付 …"; hidden buttons
        // drop out, so each string lists only the visible buttons.
        assertEquals(asList("图文 已支付 查看信息 接诊", "电话 已支付 更改时间 查看信息 接诊", "视频 已支付 查看信息 接诊",
                "极速 已支付 查看信息", "图文 服务中 去咨询 查看信息", "电话 服务中 查看信息", "图文 服务中 去咨询 查看信息",
                "图文 已完成 咨询记录 查看信息", "极速 已完成 查看信息", "电话 已完成 查看信息", "视频 已完成 查看信息",
                "电话 已退款 查看信息", "图文 退款中 查看信息", "视频 未支付 查看信息", "图文 已完成 咨询记录 查看信息"),
                rows(list, R.id.tv_title, R.id.tv_type, R.id.btn_consultationInfo, R.id.btn_consultation,
                        R.id.btn_updateTime, R.id.btn_info, R.id.btn_config).stream().map(s -> s.replaceFirst("咨询 ", " ")).collect(toList()));

        click(row(list, 0), "查看信息");
        assertEquals("OrderInfoActivity O1001", started("orderId"));
        click(row(list, 4), "去咨询");
        assertEquals("ConversationActivity U20002", started("mTargetId"));
        click(row(list, 7), "咨询记录");
        Intent next = shadowOf(main).getNextStartedActivity();
        assertTrue(next.getComponent().getClassName().endsWith("ConsultationHisActivity"));
        // The record screen gets this order's 3 messages as a serialized list.
        assertEquals(3, ((List<?>) next.getSerializableExtra("lists")).size());
        click(row(list, 14), "咨询记录");
        // A finished order with no messages starts nothing and only shows a toast.
        assertEquals("无咨询记录", ShadowToast.getTextOfLatestToast());
        pull(); // row actions leave the page's filters as they were: all types
        assertEquals(10, list.getAdapter().getItemCount());
    }

    /**
     * Returns the next started screen's class name without its package, plus one string extra,
     * e.g. "OrderInfoActivity O1001".
     */
    private String started(String extra) {
        Intent next = shadowOf(main).getNextStartedActivity();
        return next.getComponent().getShortClassName().replaceAll(".*\\.", "") + " " + next.getStringExtra(extra);
    }

    /**
     * The tab strip's first child holds one view per page; after the click the helper waits until
     * the loading text is gone from the controller.
     */
    private void tab(int index) {
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.tab)).getChildAt(0)).getChildAt(index).performClick();
        Server.waitFor(() -> OrderUi.find(main.findViewById(R.id.controller), "加载中…") == null);
    }

    /** A pull down on the list at its top; the spinner settles (its animation ends, which a drawn frame would do). */
    private void pull() throws Exception {
        SwipeRefreshLayout refresh = main.findViewById(R.id.refresh);
        // Scrolls to the top first; the refresh layout only starts a pull when the list cannot
        // scroll up.
        row(list, 0);
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        // Moves in 40-pixel steps from y 10 to 640, far enough past the trigger distance that the
        // release starts a refresh.
        for (int y = 40; y <= 640; y += 40)
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 640, 0));
        assertTrue(refresh.isRefreshing());
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        // The spinner is whichever child is not the list; ending its animation by reflection lets
        // the refresh proceed without frames being drawn.
        end.invoke(refresh.getChildAt(refresh.getChildAt(0) == list ? 1 : 0));
        Server.waitFor(() -> !refresh.isRefreshing());
    }
}
