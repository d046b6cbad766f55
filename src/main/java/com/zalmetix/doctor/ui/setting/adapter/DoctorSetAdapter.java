/*
 * Binds each help-set entry to a grid cell. The item's type picks the red or green status icon and
 * its label. Its orderType picks the picture, whether the status tag shows, and whether the entry
 * is drawn grayed out as not open. Every view state is reset on each bind before the branches run,
 * because cells are recycled.
 */
package com.zalmetix.doctor.ui.setting.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalmetix.doctor.R;
import com.zalmetix.doctor.mobel.DoctorHelpSetBean;

import java.util.List;

public class DoctorSetAdapter extends BaseQuickAdapter<DoctorHelpSetBean.DoctorHelpSet, BaseViewHolder> {
   /**
    * Used only to resolve color resources while binding.
    */
   Context context;

    public DoctorSetAdapter(Context context,List<DoctorHelpSetBean.DoctorHelpSet> data) {
        super(R.layout.item_set, data);
        this.context = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, DoctorHelpSetBean.DoctorHelpSet item) {
        RelativeLayout rl_tag=helper.getView(R.id.rl_tag);
        ImageView setIcon=helper.getView(R.id.iv_tag);
        // Raises the status tag above its sibling views in the cell so it is drawn on top of the
        // picture.
        rl_tag.bringToFront();
        if (item.getType()==0){
            setIcon.setImageResource(R.mipmap.set_icon_red);
           helper.setText(R.id.tv_tag,"去设置");
        }else {
            setIcon.setImageResource(R.mipmap.srt_icon_green);
            helper.setText(R.id.tv_tag,"已开启");
        }

        ImageView setPic=helper.getView(R.id.iv_setPic);
        TextView setName=helper.getView(R.id.tv_setName);
        TextView tv_notOpen=helper.getView(R.id.tv_notOpen);
        // Reset the hidden states first, since a recycled cell may still show the tag or the
        // not-open label from an earlier item.
        tv_notOpen.setVisibility(View.INVISIBLE);
        rl_tag.setVisibility(View.GONE);
        setName.setText(item.getName()+"咨询");
        setName.setTextColor(context.getResources().getColor(R.color.text_light_dark));
        if (item.getOrderType()==0){
            rl_tag.setVisibility(View.VISIBLE);
            setPic.setImageResource(R.mipmap.set_btn_quite);
        }else if (item.getOrderType()==1){
            rl_tag.setVisibility(View.VISIBLE);
            setPic.setImageResource(R.mipmap.set_btn_img);

        }else if (item.getOrderType()==2){

            setPic.setImageResource(R.mipmap.set_icon_iphone);
            rl_tag.setVisibility(View.VISIBLE);
        }else {
            setPic.setImageResource(R.mipmap.srt_btn_video_disable);
            tv_notOpen.setVisibility(View.VISIBLE);
            setName.setTextColor(context.getResources().getColor(R.color.text_light_dark_gray));
        }



    }


}
