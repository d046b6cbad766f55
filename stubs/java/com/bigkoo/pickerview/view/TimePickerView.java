// Stand-in for the picker library (com.bigkoo.pickerview): own code, only what this app calls.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Wheels for year, month, day, hours, minutes and seconds (those the type flags enable), each
 * limited so that the whole date stays within the range. 确定 reports the date.
 */
public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int[] MIN = {0, 0, 1, 0, 0, 0};
    private static final int[] MAX = {0, 11, 31, 23, 59, 59};
    private final WheelView[] wheels = new WheelView[6];
    private final int[] value = new int[6];
    private final int[] low = new int[6];
    private final Calendar start, end;

    public TimePickerView(PickerOptions options) {
        super(options);
        start = options.startDate;
        end = options.endDate;
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < 6; i++) {
            final int field = i;
            wheels[i] = new WheelView(context);
            wheels[i].setVisibility(options.type[i] ? View.VISIBLE : View.GONE);
            wheels[i].setOnItemSelectedListener(index -> {
                value[field] = low[field] + index;
                refresh();
            });
            row.addView(wheels[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        contentView = frame(row, () -> {
            // Always passes null as the view, whereas the library passes the view the picker was
            // shown for, if any.
            if (options.timeSelectListener != null) options.timeSelectListener.onTimeSelect(current().getTime(), null);
        });
        setDate(options.date);
    }

    public void setDate(Calendar date) {
        for (int i = 0; i < 6; i++) value[i] = date.get(FIELDS[i]);
        refresh();
    }

    /** Clamps each field, from the year down, to what the range allows given the fields above. */
    private void refresh() {
        boolean atStart = true, atEnd = true;
        for (int i = 0; i < 6; i++) {
            int min = atStart ? start.get(FIELDS[i]) : MIN[i];
            int max = atEnd ? end.get(FIELDS[i]) : i == 2 ? at(value[0], value[1], 1, 0, 0, 0).getActualMaximum(Calendar.DAY_OF_MONTH) : MAX[i];
            value[i] = Math.max(min, Math.min(max, value[i]));
            atStart = atStart && value[i] == min;
            atEnd = atEnd && value[i] == max;
            low[i] = min;
            List<String> items = new ArrayList<>();
            for (int v = min; v <= max; v++) {
                int shown = i == 1 ? v + 1 : v;
                items.add((i >= 3 ? String.format("%02d", shown) : String.valueOf(shown)) + options.labels[i]);
            }
            wheels[i].setItems(items);
            wheels[i].setCurrentItem(value[i] - min);
        }
    }

    private Calendar current() {
        return at(value[0], value[1], value[2], value[3], value[4], value[5]);
    }

    private static Calendar at(int y, int mo, int d, int h, int mi, int s) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(y, mo, d, h, mi, s);
        return c;
    }
}
