// Stand-in for the picker library (com.bigkoo.pickerview): own code, only what this app calls.
package com.bigkoo.pickerview.configure;

import android.content.Context;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/** What a builder collected, read by the picker it builds. */
public class PickerOptions {
    public Context context;
    public OnTimeSelectListener timeSelectListener;
    public OnOptionsSelectListener optionsSelectListener;
    public Calendar date, startDate, endDate;
    // year, month, day, hours, minutes, seconds
    public boolean[] type = {true, true, true, false, false, false};
    public String[] labels = {"", "", "", "", "", ""};
    public int layoutRes;
    public CustomListener customListener;
    public boolean isDialog;
    public boolean cancelable = true;
}
