// Stand-in for the picker library (com.bigkoo.pickerview): own code, only what this app calls.
package com.bigkoo.pickerview.configure;

import android.content.Context;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/** What a builder collected, read by the picker it builds. */
public class PickerOptions {
    public Context context;
    public OnTimeSelectListener timeSelectListener;
    public Calendar date, startDate, endDate;
    // year, month, day, hours, minutes, seconds
    public boolean[] type;
    public String[] labels;
    public int layoutRes;
    public CustomListener customListener;
}
