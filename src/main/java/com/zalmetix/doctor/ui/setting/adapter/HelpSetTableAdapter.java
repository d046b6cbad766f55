/*
 * Shows one row per day with its morning, afternoon and night times. A tap on any time cell
 * becomes an event bus post carrying the row position, the slot (1 morning, 2 afternoon, 3 night)
 * and that cell's current text. The subscriber decides what to do with it.
 */
package com.zalmetix.doctor.ui.setting.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalmetix.doctor.R;
import com.zalmetix.doctor.event.HelpSetTabClickEvent;
import com.zalmetix.doctor.mobel.HelpSetBean;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HelpSetTableAdapter extends BaseQuickAdapter<HelpSetBean, BaseViewHolder> {

    public HelpSetTableAdapter(List<HelpSetBean> data) {
        super(R.layout.item_help_set, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HelpSetBean item) {

        helper.setText(R.id.tv1,item.getDay());
        helper.setText(R.id.tv2,item.getMorningTime());
        helper.setText(R.id.tv3,item.getAfternoonTime());
        helper.setText(R.id.tv4,item.getAtNightTime());

        TextView tv2=helper.getView(R.id.tv2);
        TextView tv3=helper.getView(R.id.tv3);
        TextView tv4=helper.getView(R.id.tv4);
        // Listeners are reassigned on every bind, replacing those left from the item the recycled
        // cell showed before. The position is read when the tap happens, not when the row is
        // bound.
        tv2.setOnClickListener(v -> {
            EventBus.getDefault().post(new HelpSetTabClickEvent(helper.getAdapterPosition(),1,item.getMorningTime()));

        });
        tv3.setOnClickListener(v -> {
            EventBus.getDefault().post(new HelpSetTabClickEvent(helper.getAdapterPosition(),2,item.getAfternoonTime()));

        });
        tv4.setOnClickListener(v -> {
            EventBus.getDefault().post(new HelpSetTabClickEvent(helper.getAdapterPosition(),3,item.getAtNightTime()));

        });
    }


}
