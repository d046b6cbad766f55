/*
 * Shows each ImgBean as a picture in an item_img2 row. Type 1 loads a network image from the API
 * image base URL plus the item's path, and any other type shows a fixed local photo icon. Taps go
 * out on the EventBus as a PicFileOptionEvent for a subscriber to handle.
 */
package com.zalmetix.doctor.ui.order.adapter;

import android.util.SparseArray;
import android.widget.ImageView;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalmetix.doctor.R;
import com.zalmetix.doctor.event.PicFileOptionEvent;
import com.zalmetix.doctor.mobel.ImgBean;
import com.zalmetix.doctor.net.Api;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class Img3Adapter extends BaseQuickAdapter<ImgBean, BaseViewHolder> {
    /**
     * Maps adapter position to the ImageView last bound there; rebinding overwrites an entry, and
     * nothing here removes one.
     */
    private final SparseArray<ImageView> mVisiblePictureList = new SparseArray<>();

    public Img3Adapter(List<ImgBean> list) {
        super(R.layout.item_img2, list);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ImgBean item) {
        final ImageView ivPic = helper.getView(R.id.iv);
        mVisiblePictureList.put(helper.getAdapterPosition(), ivPic);

        if (item.getType() == 1) {
            ILFactory.getLoader().loadNet(ivPic, Api.API_IMG_BASE_URL + item.getPath(), null);
        } else {
            ILFactory.getLoader().loadResource(ivPic, R.mipmap.icon_chat_photograph, null);
        }

        // The position is read at click time, not at bind time, so it follows later moves of the
        // row.
        ivPic.setOnClickListener(v ->
                EventBus.getDefault().post(new PicFileOptionEvent(1, null, helper.getAdapterPosition(), (ImageView) v, mVisiblePictureList)));
    }
}
