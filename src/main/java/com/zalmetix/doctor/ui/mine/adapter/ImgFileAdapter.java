/*
 * Shows a grid or list of image thumbnails. Taps and delete taps are posted as PicFileOptionEvent
 * on the default EventBus, and the adapter does not handle them itself. Each event carries the
 * item, its current position, the tapped view and a shared map from position to thumbnail.
 */
package com.zalmetix.doctor.ui.mine.adapter;

import android.util.SparseArray;
import android.widget.ImageView;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalmetix.doctor.R;
import com.zalmetix.doctor.event.PicFileOptionEvent;
import com.zalmetix.doctor.mobel.ImgFileBean;
import com.zalmetix.doctor.net.Api;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ImgFileAdapter extends BaseQuickAdapter<ImgFileBean, BaseViewHolder> {

    /**
     * Shared with every posted event, so a receiver can reach the thumbnails of other positions.
     * Rebinding a position replaces its entry.
     */
    private final SparseArray<ImageView> mVisiblePictureList = new SparseArray<>();

    public ImgFileAdapter(List<ImgFileBean> list){
        super(R.layout.item_img,list);
    }


    @Override
    protected void convert(BaseViewHolder helper, ImgFileBean pictureFile) {

        ImageView iv = helper.getView(R.id.iv);
        ImageView iv_del  = helper.getView(R.id.iv_del);
        // Records this holder's thumbnail under its position before the image loads.
        mVisiblePictureList.put(helper.getAdapterPosition(), iv);

        // A local file takes priority. The server path is used only when there is no file, and
        // then it is prefixed with the image base URL.
        if (pictureFile.getFile()!=null) {
            ILFactory.getLoader().loadFile(iv,pictureFile.getFile(),null);
        } else {
            ILFactory.getLoader().loadNet(iv,Api.API_IMG_BASE_URL + pictureFile.getPath(),null);
        }

        // Code 0 means the thumbnail was tapped. The position is read when the click happens, not
        // when the row was bound.
        iv.setOnClickListener(v -> EventBus.getDefault().post(new PicFileOptionEvent(0, pictureFile, helper.getAdapterPosition(), (ImageView) v, mVisiblePictureList)));

        // Code 1 means delete. The view passed is the delete icon itself, not the thumbnail.
        iv_del.setOnClickListener(v -> EventBus.getDefault().post(new PicFileOptionEvent(1, pictureFile, helper.getAdapterPosition(), (ImageView) v, mVisiblePictureList)));
    }
}
