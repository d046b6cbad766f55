// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library), written for this app: not
// the library itself, only the members the app calls.
package com.chad.library.adapter.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * One row layout per item, bound by convert. Holders are BaseViewHolders or, when K is an inner
 * class of the adapter, made of that class by reflection. With a load-more listener
 * set, binding the last row asks for the next page until loadMoreEnd.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    private final int mLayoutResId;
    private List<T> mData;
    private OnItemClickListener mOnItemClickListener;
    private RequestLoadMoreListener mLoadMoreListener;
    private RecyclerView mRecyclerView;
    private boolean mLoading;
    private boolean mLoadMoreEnd;

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mLayoutResId = layoutResId;
        mData = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K helper, T item);

    /** Replaces the rows and starts paging afresh. */
    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        mLoading = false;
        mLoadMoreEnd = false;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        mLoadMoreListener = listener;
        mRecyclerView = recyclerView;
    }

    /** The requested page has arrived; the next one may be asked for. */
    public void loadMoreComplete() {
        mLoading = false;
    }

    /** There are no more pages. */
    public void loadMoreEnd() {
        mLoading = false;
        mLoadMoreEnd = true;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        K holder = createBaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(mLayoutResId, parent, false));
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION)
                mOnItemClickListener.onItemClick(this, v, position);
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        convert(holder, mData.get(position));
        if (position == mData.size() - 1 && mLoadMoreListener != null && !mLoading && !mLoadMoreEnd) {
            mLoading = true;
            RequestLoadMoreListener listener = mLoadMoreListener;
            // Not from inside the layout pass: the listener may change the adapter.
            mRecyclerView.post(listener::onLoadMoreRequested);
        }
    }

    @SuppressWarnings("unchecked")
    private K createBaseViewHolder(View view) {
        Class<?> type = holderClass();
        try {
            if (type == null || type == BaseViewHolder.class) return (K) new BaseViewHolder(view);
            Constructor<?> constructor = type.getDeclaredConstructor(type.getEnclosingClass(), View.class);
            constructor.setAccessible(true);
            return (K) constructor.newInstance(this, view);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + type.getName(), e);
        }
    }

    /** The BaseViewHolder subclass given as type argument in the adapter's class hierarchy. */
    private Class<?> holderClass() {
        for (Class<?> c = getClass(); c != null && c != BaseQuickAdapter.class; c = c.getSuperclass()) {
            Type superType = c.getGenericSuperclass();
            if (!(superType instanceof ParameterizedType)) continue;
            for (Type arg : ((ParameterizedType) superType).getActualTypeArguments())
                if (arg instanceof Class && BaseViewHolder.class.isAssignableFrom((Class<?>) arg))
                    return (Class<?>) arg;
        }
        return null;
    }
}
