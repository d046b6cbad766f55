package com.zalmetix.doctor.order;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.contrarywind.view.WheelView;
import com.zalmetix.doctor.Server;
import com.zalmetix.doctor.data.PreManager;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

/** What the order tests share: the signed-in doctor, and reading and touching views. */
final class OrderUi {
    /** A fresh server, D10001 signed in; requests run when sent, so an idle main looper has their answers. */
    static void signIn() {
        Server.restart();
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        PreManager pre = PreManager.instance(RuntimeEnvironment.getApplication());
        pre.setDoctorNo("D10001");
        pre.setPhone("13800000001");
        pre.setToken("ry_D10001");
    }

    static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The visible text view under root showing exactly this text. */
    static View find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    static void click(View root, String text) {
        View view = find(root, text);
        if (view == null) throw new AssertionError("no \"" + text + "\" shown");
        view.performClick();
        Server.waitFor(() -> true);
    }

    /** The texts of the visible text views under root, in order, joined by spaces. */
    static String texts(View root) {
        if (root.getVisibility() != View.VISIBLE) return "";
        if (root instanceof TextView) return ((TextView) root).getText().toString();
        StringBuilder out = new StringBuilder();
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            String t = texts(((ViewGroup) root).getChildAt(i));
            if (!t.isEmpty()) out.append(out.length() > 0 ? " " : "").append(t);
        }
        return out.toString();
    }

    /** The row at the position, scrolled into view. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        Server.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Per row, the shown texts of the given views, scrolling down; the load-more the last row asks for comes back. */
    static List<String> rows(RecyclerView list, int... ids) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            List<String> shown = new ArrayList<>();
            for (int id : ids) if (!texts(row.findViewById(id)).isEmpty()) shown.add(texts(row.findViewById(id)));
            out.add(String.join(" ", shown));
        }
        pass(500);
        return out;
    }

    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Turns the picker's year (from 2020), month and day wheels to the date by taps, then 确定. */
    static void pickDate(Activity activity, Calendar date) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        View panel = content.getChildAt(content.getChildCount() - 1);
        List<WheelView> wheels = new ArrayList<>();
        collect(panel, wheels);
        int[] target = {date.get(Calendar.YEAR) - 2020, date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH) - 1};
        for (int i = 0; i < 3; i++) {
            WheelView wheel = wheels.get(i);
            while (wheel.getCurrentItem() != target[i]) {
                int rows = Math.max(-2, Math.min(2, target[i] - wheel.getCurrentItem()));
                float y = wheel.getHeight() / 2f + rows * wheel.getHeight() / 5f;
                long t = SystemClock.uptimeMillis();
                wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
                wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, y, 0));
            }
        }
        click(panel, "确定");
    }

    private static void collect(View view, List<WheelView> wheels) {
        if (view instanceof WheelView && view.getVisibility() == View.VISIBLE) wheels.add((WheelView) view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            collect(((ViewGroup) view).getChildAt(i), wheels);
    }
}
