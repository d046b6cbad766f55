package com.zalmetix.doctor.ui.im.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalmetix.doctor.R;
import com.zalmetix.doctor.mobel.ConsultingOrderBean;
import com.zalmetix.doctor.util.StringUtils;
import com.zalmetix.doctor.util.TimeUtils;

import java.util.List;

public class IMAdapter extends BaseQuickAdapter<ConsultingOrderBean.ConsultingOrder, BaseViewHolder> {

    public IMAdapter(List<ConsultingOrderBean.ConsultingOrder> data) {
        super(R.layout.item_im, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ConsultingOrderBean.ConsultingOrder item) {
        helper.setText(R.id.tv_userName, item.getName());
        // helpTime holds epoch milliseconds as a string. When it is empty the time view is cleared,
        // so a reused row shows no other order's time.
        if (!StringUtils.isEmpty(item.getHelpTime()))
            helper.setText(R.id.tv_time, TimeUtils.millis2String(Long.parseLong(item.getHelpTime())));
        else
            helper.setText(R.id.tv_time, "");
    }
}
