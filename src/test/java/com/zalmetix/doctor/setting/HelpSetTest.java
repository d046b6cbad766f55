package com.zalmetix.doctor.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.suke.widget.SwitchButton;
import com.zalmetix.doctor.R;
import com.zalmetix.doctor.Server;
import com.zalmetix.doctor.StartApp;
import com.zalmetix.doctor.data.PreManager;
import com.zalmetix.doctor.ui.MainActivity;
import com.zalmetix.doctor.ui.setting.activity.HelpSetActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** J16 the settings tab and J17 HelpSetActivity, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class HelpSetTest {
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private ActivityController<MainActivity> main;
    private RecyclerView grid;

    @Before
    public void setUp() {
        Server.restart();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** J16: the third tab shows the doctor's four services; video is not opened, the others are. */
    @Test
    public void tabShowsServicesAndOpensOne() {
        openTab("D10001");
        assertEquals(Arrays.asList(Arrays.asList("极速咨询", "已开启"), Arrays.asList("图文咨询", "已开启"),
                Arrays.asList("电话咨询", "已开启"), Arrays.asList("视频咨询", "暂未开通")), cells());
        click(grid.getChildAt(3));
        assertNull(shadowOf(main.get()).getNextStartedActivity());
        click(grid.getChildAt(1));
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(HelpSetActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("orderType", -1));
    }

    /** J17: the phone service shows its saved settings; a picked slot and a new price are saved; a failed save keeps the screen open. */
    @Test
    public void phoneServiceSavesSlotAndPrice() {
        openTab("D10001");
        HelpSetActivity help = openService(2);
        assertEquals("电话咨询", ((TextView) help.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("50.00", text(help, R.id.edit_money));
        assertTrue(((SwitchButton) help.findViewById(R.id.switch_btn)).isChecked());
        assertEquals("星期一|9:00-11:00||19:00-21:00", table(help).get(0));
        // afternoon of Monday: start one row down (14:00), end two rows down (15:00)
        View picker = tapCell(help, 0, 2);
        tapWheel(picker.findViewById(R.id.options1), 1);
        tapWheel(picker.findViewById(R.id.options2), 2);
        assertEquals("14:00-15:00", ((TextView) picker.findViewById(R.id.tv_title)).getText().toString());
        click(picker.findViewById(R.id.tv_config));
        assertEquals("星期一|9:00-11:00|14:00-15:00|19:00-21:00", table(help).get(0));
        ((TextView) help.findViewById(R.id.edit_money)).setText("60");
        save(help);

        help = openService(2);
        assertEquals("60.00", text(help, R.id.edit_money));
        assertEquals("星期一|9:00-11:00|14:00-15:00|19:00-21:00", table(help).get(0));
        assertEquals("星期二|9:00-11:00||19:00-21:00", table(help).get(1));

        ((TextView) help.findViewById(R.id.edit_money)).setText("70");
        Server.restart().stop();
        click(help.findViewById(R.id.btn_save));
        Server.waitFor(() -> "网络连接失败，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(help.isFinishing());
    }

    /**
     * Save rules on a doctor with nothing set: a table tap is ignored while off; price required;
     * one slot needed for the phone service (not for picture-and-text); the table's JSON keeps
     * each day in its row and a cleared slot empty; the grid then shows both services on.
     */
    @Test
    public void saveNeedsPriceAndSlot() {
        openTab("D10003");
        assertEquals(Arrays.asList("电话咨询", "去设置"), cells().get(2));
        HelpSetActivity help = openService(2);
        assertEquals("", text(help, R.id.edit_money));
        tapCell(help, 2, 3);
        assertFalse(((ViewGroup) help.findViewById(android.R.id.content)).getChildCount() > 1);
        tapSwitch(help);
        click(help.findViewById(R.id.btn_save));
        assertEquals("请输入咨询定价", ShadowToast.getTextOfLatestToast());
        ((TextView) help.findViewById(R.id.edit_money)).setText("30");
        click(help.findViewById(R.id.btn_save));
        assertEquals("请选择一个时间段", ShadowToast.getTextOfLatestToast());
        assertFalse(help.isFinishing());
        View picker = tapCell(help, 0, 1);
        click(picker.findViewById(R.id.tv_config));
        assertEquals("星期一|8:00-9:00||", table(help).get(0));
        click(tapCell(help, 0, 1).findViewById(R.id.tv_clear));
        picker = tapCell(help, 2, 3);
        tapWheel(picker.findViewById(R.id.options1), 1);
        tapWheel(picker.findViewById(R.id.options2), 2);
        click(picker.findViewById(R.id.tv_config));
        save(help);

        help = openService(2);
        assertEquals("30.00", text(help, R.id.edit_money));
        assertEquals(Arrays.asList("星期一|||", "星期二|||", "星期三|||19:00-20:00", "星期四|||", "星期五|||",
                "星期六|||", "星期日|||"), table(help));
        finish(help);
        help = openService(1);
        assertEquals(View.GONE, help.findViewById(R.id.ll_setTime).getVisibility());
        tapSwitch(help);
        ((TextView) help.findViewById(R.id.edit_money)).setText("10");
        save(help);
        List<List<String>> cells = cells();
        assertEquals(Arrays.asList("图文咨询", "已开启"), cells.get(1));
        assertEquals(Arrays.asList("电话咨询", "已开启"), cells.get(2));
    }

    /**
     * The fast service: "?" shows its help; the price is capped at ceil(platform price 100 / 1.1)
     * = 91; switching off saves price 0 and keeps the table, and the grid shows it off.
     */
    @Test
    public void fastServiceCapAndSwitchOff() {
        openTab("D10001");
        HelpSetActivity help = openService(0);
        click(help.findViewById(R.id.iv_question));
        String message = ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
        assertTrue(message, message.contains("3.极速咨询有效咨询时间是10分钟；"));
        ShadowDialog.getLatestDialog().dismiss();
        ((TextView) help.findViewById(R.id.edit_money)).setText("92");
        HelpSetActivity screen = help;
        // the cap comes with the platform price, which the screen asks for when it opens
        Server.waitFor(() -> {
            click(screen.findViewById(R.id.btn_save));
            return "价格不能高于91".equals(ShadowToast.getTextOfLatestToast());
        });
        ((TextView) help.findViewById(R.id.edit_money)).setText("91");
        save(help);
        help = openService(0);
        assertEquals("91.00", text(help, R.id.edit_money));

        tapSwitch(help);
        save(help);
        assertEquals(Arrays.asList("极速咨询", "去设置"), cells().get(0));
        help = openService(0);
        assertEquals("", text(help, R.id.edit_money));
        assertFalse(((SwitchButton) help.findViewById(R.id.switch_btn)).isChecked());
        assertEquals("星期五|8:00-10:00|14:00-16:00|", table(help).get(4));
    }

    private void openTab(String doctorNo) {
        PreManager pre = PreManager.instance(RuntimeEnvironment.getApplication());
        pre.setDoctorNo(doctorNo);
        pre.setToken("ry_" + doctorNo);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        opened.add(main);
        grid = main.get().getSupportFragmentManager().findFragmentByTag("设置").getView().findViewById(R.id.recyclerView);
        Server.waitFor(() -> grid.getAdapter() != null); // the page's first load, made when Main opens
        RecyclerView.Adapter<?> first = grid.getAdapter();
        View tab = find(main.get().findViewById(R.id.main_tab), "设置");
        click((View) tab.getParent());
        Server.waitFor(() -> grid.getAdapter() != first && grid.getChildCount() == 4); // its reload when shown
    }

    /** The grid's cells as the texts they show. */
    private List<List<String>> cells() {
        List<List<String>> cells = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) cells.add(StartApp.texts(grid.getChildAt(i)));
        return cells;
    }

    /** Taps a cell of the grid while the main screen goes to the background, as the system would. */
    private HelpSetActivity openService(int cell) {
        click(grid.getChildAt(cell));
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        main.pause().stop();
        ActivityController<HelpSetActivity> help = Robolectric.buildActivity(HelpSetActivity.class, intent).setup();
        opened.add(help);
        Server.waitFor(() -> help.get().findViewById(R.id.btn_save).getWidth() > 0);
        return help.get();
    }

    /** Save must close the screen; then the main screen returns and its tab reloads. */
    private void save(HelpSetActivity help) {
        click(help.findViewById(R.id.btn_save));
        Server.waitFor(help::isFinishing);
        finish(help);
    }

    private void finish(HelpSetActivity help) {
        if (!help.isFinishing()) click(help.findViewById(R.id.iv_title_back));
        for (ActivityController<?> c : opened) {
            if (c.get() == help) {
                c.pause();
                main.restart().resume();
                c.stop().destroy();
                opened.remove(c);
                break;
            }
        }
        RecyclerView.Adapter<?> old = grid.getAdapter();
        Server.waitFor(() -> grid.getAdapter() != old && grid.getChildCount() == 4);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The table's rows as "day|morning|afternoon|night". */
    private static List<String> table(HelpSetActivity help) {
        RecyclerView rows = help.findViewById(R.id.recycler);
        Server.waitFor(() -> !rows.isLayoutRequested());
        List<String> table = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            StringBuilder row = new StringBuilder();
            for (int id : new int[]{R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4}) {
                row.append(row.length() > 0 ? "|" : "").append(((TextView) rows.getChildAt(i).findViewById(id)).getText());
            }
            table.add(row.toString());
        }
        return table;
    }

    /** Taps a table cell (column 1 morning .. 3 night) and returns the picker it shows, if any. */
    private static View tapCell(HelpSetActivity help, int row, int column) {
        RecyclerView rows = help.findViewById(R.id.recycler);
        ViewGroup cells = (ViewGroup) rows.getChildAt(row);
        click(cells.getChildAt(column));
        ViewGroup content = help.findViewById(android.R.id.content);
        shadowOf(Looper.getMainLooper()).idle();
        return content.getChildAt(content.getChildCount() - 1);
    }

    /** Taps the wheel's row that lies the given number of rows below the middle one. */
    private static void tapWheel(View wheel, int rowsDown) {
        Server.waitFor(() -> wheel.getHeight() > 0);
        float y = wheel.getHeight() / 2f + rowsDown * wheel.getHeight() / 5f;
        touch(wheel, MotionEvent.ACTION_DOWN, wheel.getWidth() / 2f, y);
        touch(wheel, MotionEvent.ACTION_UP, wheel.getWidth() / 2f, y);
    }

    private static void tapSwitch(HelpSetActivity help) {
        View button = help.findViewById(R.id.switch_btn);
        touch(button, MotionEvent.ACTION_DOWN, button.getWidth() / 2f, button.getHeight() / 2f);
        touch(button, MotionEvent.ACTION_UP, button.getWidth() / 2f, button.getHeight() / 2f);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A click, then the main looper runs what it posted (ButterKnife re-enables clicks there). */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
