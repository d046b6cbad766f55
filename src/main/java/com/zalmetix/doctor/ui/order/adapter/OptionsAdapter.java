/*
 * Shows a list of strings with BaseQuickAdapter, writing each string into the tv_option text of
 * its own item_options row.
 */
package com.zalmetix.doctor.ui.order.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalmetix.doctor.R;

import java.util.List;

/**
 * One text row per option, for the pick-one popups.
 */
public class OptionsAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public OptionsAdapter(List<String> options) {
        // The list goes to the base adapter, which binds rows from it.
        super(R.layout.item_options, options);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_option, item);
    }
}
