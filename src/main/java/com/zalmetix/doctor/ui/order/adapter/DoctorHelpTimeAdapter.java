/*
 * Binds each help-time slot to an item_doctor_help_time row, showing its title and a status label:
 * fully booked in gray when the slot's count is zero, bookable in red otherwise. The context is
 * kept only to look up those colors.
 */
package com.zalmetix.doctor.ui.order.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalmetix.doctor.R;
import com.zalmetix.doctor.mobel.DoctorHelpTimeBean;

import java.util.List;

public class DoctorHelpTimeAdapter extends BaseQuickAdapter<DoctorHelpTimeBean.DoctorHelpTime.HelpDateTimeListBean, BaseViewHolder> {
    Context context;
    public DoctorHelpTimeAdapter(Context context,List<DoctorHelpTimeBean.DoctorHelpTime.HelpDateTimeListBean> dataList) {
        super(R.layout.item_doctor_help_time, dataList);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, DoctorHelpTimeBean.DoctorHelpTime.HelpDateTimeListBean item) {

        helper.setText(R.id.tv_time,item.getTitle());
        TextView tvType = helper.getView(R.id.tv_type);
        // Only a count of exactly zero counts as full, so any other count, negative included,
        // shows as bookable.
        if(item.getNum()==0){
            tvType.setText("（约满）");
            tvType.setTextColor(context.getResources().getColor(R.color.text_light_dark_gray));
        }else {
            tvType.setText("（可约）");
            tvType.setTextColor(context.getResources().getColor(R.color.colorTxtRed));
        }

    }
}
