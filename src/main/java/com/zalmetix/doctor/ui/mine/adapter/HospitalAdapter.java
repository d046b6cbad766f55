/*
 * Shows a list of hospitals in an ArrayAdapter. Each row shows the hospital name and a one-line
 * address built from city, area and street address.
 */
package com.zalmetix.doctor.ui.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalmetix.doctor.R;
import com.zalmetix.doctor.mobel.HospitalBean;

import java.util.List;

public class HospitalAdapter extends ArrayAdapter<HospitalBean.Hospital> {


    /**
     * The row layout id, kept so that getView can inflate it itself.
     */
    private int resourceId;

    public HospitalAdapter(@NonNull Context context, int resource, @NonNull List<HospitalBean.Hospital> objects) {
        super(context, resource, objects);
        resourceId = resource;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        HospitalBean.Hospital hospital = getItem(position);
        // Inflates a new row on each call. With a null parent, the layout_* attributes on the
        // row's root are not applied.
        View view = LayoutInflater.from(getContext()).inflate(resourceId, null);
        TextView tv_name = view.findViewById(R.id.tv_name);
        TextView tv_address = view.findViewById(R.id.tv_address);
        tv_name.setText(hospital.getName());
        // The parts are joined with no separator. For example, city "A", area "B" and address "C"
        // show as "ABC".
        tv_address.setText(hospital.getCityName() + hospital.getAreaName() + hospital.getAddress());
        return view;
    }
}
