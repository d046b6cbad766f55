/*
 * Shows messages in draggable rows. Each row's root is a SlidingButtonView whose menu is revealed
 * by sliding. The adapter records which row's menu is open and closes it when another row is
 * touched or any row or delete button is tapped. Row taps and deletes are posted as
 * MessageClickEvent with code 0 or 1 and the current adapter position. It relies on each holder
 * registering the adapter as its row's sliding listener.
 */
package com.zalmetix.doctor.ui.mine.adapter;

import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.tools.ScreenUtils;
import com.zalmetix.doctor.R;
import com.zalmetix.doctor.event.MessageClickEvent;
import com.zalmetix.doctor.mobel.MessageBean;
import com.zalmetix.doctor.util.StringUtils;
import com.zalmetix.doctor.util.TimeUtils;
import com.zalmetix.doctor.weight.SlidingButtonView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MessageAdapter extends BaseItemDraggableAdapter<MessageBean.Message,MessageAdapter.ViewHolder> implements SlidingButtonView.IonSlidingButtonListener {
    Context context;
    /**
     * The row whose menu is currently open, or null if none is open. Only one is tracked, which
     * keeps at most one menu open.
     */
    private SlidingButtonView mMenu = null;
    public MessageAdapter(Context context,List<MessageBean.Message> messageList){
        super(R.layout.item_message,messageList);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder helper, MessageBean.Message item) {

        helper.tv_title.setText(item.getTitle());
        // The content is rendered as HTML, so tags in the message text are formatted rather than
        // shown.
        helper.tv_content.setText(Html.fromHtml(item.getContent()));
        helper.tv_time.setText(TimeUtils.millis2String(item.getCreateDate()));
        // Status "0" shows the unread marker. Any other status hides it.
        if(StringUtils.equals(item.getStatus(),"0")){
            helper.view_read.setVisibility(View.VISIBLE);
        }else{
            helper.view_read.setVisibility(View.GONE);
        }

        // The content group's width is set in place to the screen width in pixels on every bind.
        helper.ll.getLayoutParams().width = ScreenUtils.getScreenWidth(context);

        helper.ll.setOnClickListener(v -> {
            //如果有菜单已经打开，关闭菜单
            if (menuIsOpen()) {
                closeMenu();
            }

            // Code 0 means the row was tapped. The position is read when the click happens, so it
            // stays correct after items move.
            EventBus.getDefault().post(new MessageClickEvent(0,helper.getAdapterPosition()));

        });

        helper.tv_delete.setOnClickListener(v -> {
            //如果有菜单已经打开，关闭菜单
            if (menuIsOpen()) {
                closeMenu();
            }
            // Code 1 means delete. Any open menu is closed first, just as for a row tap.
            EventBus.getDefault().post(new MessageClickEvent(1,helper.getAdapterPosition()));
        });
    }

    @Override
    public void onMenuIsOpen(View view) {
        // Called by a row when its menu opens. That row becomes the single tracked open menu.
        mMenu = (SlidingButtonView) view;

    }

    @Override
    public void onDownOrMove(SlidingButtonView slidingButtonView) {
        // A touch in a row other than the open one closes the open menu. Touching the open row
        // itself leaves it alone.
        if (menuIsOpen()) {
            if (mMenu != slidingButtonView) {
                closeMenu();
            }
        }
    }

    /**
     * 关闭菜单
     */
    public void closeMenu() {
        // Requires mMenu to be non-null. Every caller checks menuIsOpen first.
        mMenu.closeMenu();
        mMenu = null;

    }

    /**
     * 判断是否有菜单打开
     */
    public Boolean menuIsOpen() {
        // Returns a boxed Boolean, which is unboxed where it is used as a condition.
        if (mMenu != null) {
            return true;
        }
        Log.i("asd","mMenu为null");
        return false;
    }

    /**
     * Caches each row's child views. The constructor casts the row's root to SlidingButtonView, so
     * the item layout's root must be that type or binding throws ClassCastException.
     */
    public class ViewHolder extends BaseViewHolder {
        TextView tv_title;
        TextView tv_content;
        View       view_read;
        TextView tv_time;
        TextView tv_delete;
        ViewGroup ll;
        public ViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_content = itemView.findViewById(R.id.tv_content);
            view_read = itemView.findViewById(R.id.view_read);
            tv_delete = itemView.findViewById(R.id.tv_delete);
            tv_time = itemView.findViewById(R.id.tv_time);
            // The content group is found by the rl_group id, and convert later stretches it to the
            // screen width.
            ll = itemView.findViewById(R.id.rl_group);
            ((SlidingButtonView) itemView).setSlidingButtonListener(MessageAdapter.this);
        }
    }

}
