// Stand-in for the picker library (com.bigkoo.pickerview): own code, only what this app calls.
package com.bigkoo.pickerview.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.List;

/**
 * Up to three wheels of options. With a custom layout its WheelViews options1..options3 are the
 * wheels and the layout's own buttons act; otherwise 确定 reports the picked indexes.
 */
public class OptionsPickerView<T> extends BasePickerView {
    private final WheelView[] wheels = new WheelView[3];

    public OptionsPickerView(PickerOptions options) {
        super(options);
        if (options.layoutRes != 0) {
            contentView = LayoutInflater.from(context).inflate(options.layoutRes, null);
            for (int i = 0; i < 3; i++) {
                // the app's layout decides where the wheels sit, so they are found by name
                int id = context.getResources().getIdentifier("options" + (i + 1), "id", context.getPackageName());
                if (id != 0) wheels[i] = contentView.findViewById(id);
            }
            if (options.customListener != null) options.customListener.customLayout(contentView);
        } else {
            LinearLayout row = new LinearLayout(context);
            for (int i = 0; i < 3; i++) {
                wheels[i] = new WheelView(context);
                row.addView(wheels[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            }
            contentView = frame(row, this::returnData);
        }
    }

    /** Fills the wheels; a null list hides its wheel. */
    public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        List<?>[] lists = {options1Items, options2Items, options3Items};
        for (int i = 0; i < 3; i++) {
            if (wheels[i] == null) continue;
            wheels[i].setVisibility(lists[i] == null ? View.GONE : View.VISIBLE);
            wheels[i].setItems(lists[i]);
        }
    }

    /** Reports the wheels' current indexes to the select listener. */
    public void returnData() {
        if (options.optionsSelectListener == null) return;
        int[] idx = new int[3];
        for (int i = 0; i < 3; i++) idx[i] = wheels[i] == null ? 0 : wheels[i].getCurrentItem();
        options.optionsSelectListener.onOptionsSelect(idx[0], idx[1], idx[2], null);
    }
}
