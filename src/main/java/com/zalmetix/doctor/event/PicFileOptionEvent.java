/*
 * Bundles an image item, its position, an int type and optional ImageView references into one
 * mutable object that is passed along as a single event value. Three constructors fill different
 * subsets of fields, and every field also has a setter. A receiver therefore cannot rely on a
 * field being set unless it knows which constructor built the event.
 */
package com.zalmetix.doctor.event;

import android.util.SparseArray;
import android.widget.ImageView;

import com.zalmetix.doctor.mobel.ImgFileBean;

public class PicFileOptionEvent {
    private int type;
    private ImgFileBean bean;
    private int position;
    /**
     * Stays null unless the five-argument constructor or its setter supplies it, so receivers must
     * null-check before looking up a view.
     */
    private SparseArray<ImageView> mVisiblePictureList;//列表中正在显示的 图片列表
    private ImageView view;


    public PicFileOptionEvent(int type, ImgFileBean bean, int position, ImageView view, SparseArray<ImageView> mVisiblePictureList) {
        this.type = type;
        this.bean = bean;
        this.position = position;
        this.view = view;
        this.mVisiblePictureList = mVisiblePictureList;
    }

    public PicFileOptionEvent(int type, ImgFileBean bean, int position, ImageView view) {
        this.type = type;
        this.bean = bean;
        this.position = position;
        this.view = view;
    }

    /**
     * type stays 0 and view stays null, so a handler branching on type sees this event as type 0.
     */
    public PicFileOptionEvent(ImgFileBean bean, int position) {
        this.bean = bean;
        this.position = position;
    }

    public SparseArray<ImageView> getmVisiblePictureList() {
        return mVisiblePictureList;
    }

    public void setmVisiblePictureList(SparseArray<ImageView> mVisiblePictureList) {
        this.mVisiblePictureList = mVisiblePictureList;
    }

    public ImageView getView() {
        return view;
    }

    public void setView(ImageView view) {
        this.view = view;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ImgFileBean getBean() {
        return bean;
    }

    public void setBean(ImgFileBean bean) {
        this.bean = bean;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
