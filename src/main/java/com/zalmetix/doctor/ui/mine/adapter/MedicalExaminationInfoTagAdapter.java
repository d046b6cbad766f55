/*
 * Shows departments as tag chips. Each department's isSelected flag picks the text colour and
 * background, green when selected and grey when not.
 */
package com.zalmetix.doctor.ui.mine.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalmetix.doctor.R;
import com.zalmetix.doctor.mobel.DepartmentBean;

import java.util.List;

public class MedicalExaminationInfoTagAdapter extends BaseQuickAdapter<DepartmentBean.Department, BaseViewHolder> {

    /**
     * Used only to resolve colour resources during binding.
     */
    Context context;
    public MedicalExaminationInfoTagAdapter(Context context, List<DepartmentBean.Department> data){
        super(R.layout.item_medical_examination_info_tag,data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, DepartmentBean.Department department) {

        TextView tv_me_info_tag = helper.getView(R.id.tv_me_info_tag);
        tv_me_info_tag.setText(department.getName());

        // The style is set on both branches, so a recycled chip never keeps the look from its
        // previous item.
        if (department.isSelected()) {
            tv_me_info_tag.setTextColor(context.getResources().getColor(R.color.colorTxtGreen));
            tv_me_info_tag.setBackgroundResource(R.drawable.view_tag_green);
        } else {
            tv_me_info_tag.setTextColor(context.getResources().getColor(R.color.text_light_dark));
            tv_me_info_tag.setBackgroundResource(R.drawable.view_editview_gray);
        }


    }
}
