/*
 * Fills each consultation order row with a title from the order type, the customer name, the
 * doctor's price with a yuan suffix, the help time or a placeholder, and a colored status label
 * from the order state. Every action button is hidden first, and then only those allowed by the
 * state and order type are shown. Each button posts a ConsultationOrderEvent with its own action
 * code, the row's current position and the order, and an EventBus subscriber does the handling.
 */
package com.zalmetix.doctor.ui.order.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalmetix.doctor.R;
import com.zalmetix.doctor.event.ConsultationOrderEvent;
import com.zalmetix.doctor.mobel.ConsultingOrderBean;
import com.zalmetix.doctor.util.StringUtils;
import com.zalmetix.doctor.util.TimeUtils;

import java.text.DecimalFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyConsultationAdapter extends BaseQuickAdapter<ConsultingOrderBean.ConsultingOrder, BaseViewHolder> {
    /**
     * Always prints two decimals: 50 becomes 50.00 and 12.5 becomes 12.50 before the yuan suffix
     * is added.
     */
    DecimalFormat format = new DecimalFormat("0.00");
    Context context;

    public MyConsultationAdapter(Context context,List<ConsultingOrderBean.ConsultingOrder> dataList) {
        super(R.layout.item_consultation_order, dataList);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, ConsultingOrderBean.ConsultingOrder item) {
        TextView tvTitle = helper.getView(R.id.tv_title);
        //0:极速 1:图文 2:电话 3:视频
        TextView tvType = helper.getView(R.id.tv_type);
        // There is no else branch, so for an order type outside 0 to 3 the title text is not set
        // here.
        if(item.getOrderType()==0){
            tvTitle.setText("极速咨询");
        }else if(item.getOrderType()==1){
            tvTitle.setText("图文咨询");
        }else if(item.getOrderType()==2){
            tvTitle.setText("电话咨询");
        }else if(item.getOrderType()==3){
            tvTitle.setText("视频咨询");
        }

        helper.setText(R.id.tv_userName,item.getName());
        //0:未支付 1:已支付 3:服务中 4:已退款 5:已完成 6:退款中
        helper.setText(R.id.tv_money,format.format(item.getDoctorPrice())+"元");
        // An empty help time means no time is set yet: refunded orders (state 4) show the refunded
        // note, and every other state shows awaiting confirmation.
        if(StringUtils.isEmpty(item.getHelpTime())){
            //已退款
            if(item.getType()==4){
                helper.setText(R.id.tv_time,"已退款");
            }else {
                helper.setText(R.id.tv_time,"待确认");
            }
        }else {
            // The help time is a string of epoch milliseconds, and parseLong throws
            // NumberFormatException if it is not numeric.
            helper.setText(R.id.tv_time, TimeUtils.millis2String(Long.parseLong(item.getHelpTime()), "yyyy-MM-dd HH:mm"));
        }
        Button btnConfig = helper.getView(R.id.btn_config);
        Button btnInfo = helper.getView(R.id.btn_info);
        Button btnUpdateTime = helper.getView(R.id.btn_updateTime);
        Button btnConsultation = helper.getView(R.id.btn_consultation);
        Button btnConsultationInfo = helper.getView(R.id.btn_consultationInfo);
        // All five buttons are reset to GONE before the state checks, because rows are recycled
        // and a button shown for an earlier order would otherwise stay visible.
        btnConfig.setVisibility(View.GONE);
        btnInfo.setVisibility(View.GONE);
        btnUpdateTime.setVisibility(View.GONE);
        btnConsultation.setVisibility(View.GONE);
        btnConsultationInfo.setVisibility(View.GONE);
        //未支付
        if(item.getType()==0){
            // The chain covers states 0, 1, 3, 4, 5 and 6. Any other value, 2 included, leaves the
            // label text and color unset and every button hidden.
            helper.setText(R.id.tv_type,"未支付");
            tvType.setTextColor(context.getResources().getColor(R.color.colorTxtRed));
            btnInfo.setVisibility(View.VISIBLE);
        }else if(item.getType()==1){
            //已支付
            helper.setText(R.id.tv_type,"已支付");
            tvType.setTextColor(context.getResources().getColor(R.color.colorTxtRed));
            // Paid express orders (type 0) get only the info button. Other paid orders also get
            // the accept button, and a phone consultation (type 2) also gets the reschedule button
            // while its change-time flag is still 0.
            if (item.getOrderType() == 0) {
                //极速 查看信息
                btnInfo.setVisibility(View.VISIBLE);
            } else {
                //接诊
                btnConfig.setVisibility(View.VISIBLE);
                //查看信息
                btnInfo.setVisibility(View.VISIBLE);

                //电话咨询 更改时间
                if (item.getOrderType() == 2 && item.getIsChangeTime()==0) {
                    btnUpdateTime.setVisibility(View.VISIBLE);
                }
            }
        }else if(item.getType()==3) {
            //服务中
            helper.setText(R.id.tv_type, "服务中");
            tvType.setTextColor(context.getResources().getColor(R.color.colorTxtRed));
            // While in service, every order type gets the info button, and only type 1 orders also
            // get the consultation button.
            if (item.getOrderType() == 0) {
                btnInfo.setVisibility(View.VISIBLE);
            } else if (item.getOrderType() == 1) {
                btnInfo.setVisibility(View.VISIBLE);
                btnConsultation.setVisibility(View.VISIBLE);
            }else{
                btnInfo.setVisibility(View.VISIBLE);
            }
        }else if(item.getType()==4){
            helper.setText(R.id.tv_type,"已退款");
            // Refunded (4) and completed (5) use text_light_dark2, while the other labeled states
            // use colorTxtRed.
            tvType.setTextColor(context.getResources().getColor(R.color.text_light_dark2));
            btnInfo.setVisibility(View.VISIBLE);
        }else if(item.getType()==5){
            //已完成
            helper.setText(R.id.tv_type,"已完成");
            tvType.setTextColor(context.getResources().getColor(R.color.text_light_dark2));
            btnInfo.setVisibility(View.VISIBLE);
            // Completed type 1 orders also show the consultation record button.
            if(item.getOrderType()==1){
                //咨询记录
                btnConsultationInfo.setVisibility(View.VISIBLE);
            }

        }else if(item.getType()==6){
            helper.setText(R.id.tv_type,"退款中");
            tvType.setTextColor(context.getResources().getColor(R.color.colorTxtRed));
            btnInfo.setVisibility(View.VISIBLE);
        }

        // Action codes are 0 for btn_config, 1 btn_info, 2 btn_updateTime, 3 btn_consultation and
        // 4 btn_consultationInfo. Listeners are set on hidden buttons too, and the position is
        // read at click time.
        btnConfig.setOnClickListener(v -> EventBus.getDefault().post(new ConsultationOrderEvent(0, helper.getAdapterPosition(),item)));

        btnInfo.setOnClickListener(v -> EventBus.getDefault().post(new ConsultationOrderEvent(1, helper.getAdapterPosition(),item)));

        btnUpdateTime.setOnClickListener(v -> EventBus.getDefault().post(new ConsultationOrderEvent(2, helper.getAdapterPosition(),item)));
        btnConsultation.setOnClickListener(v -> EventBus.getDefault().post(new ConsultationOrderEvent(3, helper.getAdapterPosition(),item)));
        btnConsultationInfo.setOnClickListener(v -> EventBus.getDefault().post(new ConsultationOrderEvent(4, helper.getAdapterPosition(),item)));

    }
}
