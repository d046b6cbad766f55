// Stand-in for the picker library (com.bigkoo.pickerview): own code, only what this app calls.
package com.bigkoo.pickerview.view;

import android.view.LayoutInflater;
import android.view.View;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.List;

/** Up to three wheels of options in the custom layout (its WheelViews options1..options3). */
public class OptionsPickerView<T> extends BasePickerView {
    private final WheelView[] wheels = new WheelView[3];

    public OptionsPickerView(PickerOptions options) {
        super(options);
        contentView = LayoutInflater.from(context).inflate(options.layoutRes, null);
        for (int i = 0; i < 3; i++) {
            // the app's layout decides where the wheels sit, so they are found by name
            int id = context.getResources().getIdentifier("options" + (i + 1), "id", context.getPackageName());
            if (id != 0) wheels[i] = contentView.findViewById(id);
        }
        options.customListener.customLayout(contentView);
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
}
