// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library), written for this app: not
// the library itself. The app drags or swipes nothing through it, so it adds no behaviour.
package com.chad.library.adapter.base;

import java.util.List;

public abstract class BaseItemDraggableAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    public BaseItemDraggableAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }
}
