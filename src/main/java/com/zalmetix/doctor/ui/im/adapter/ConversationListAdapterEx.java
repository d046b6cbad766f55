/*
 * Wraps the IM kit's conversation list adapter, changing only how unread messages are shown for
 * discussion conversations; view creation and all other binding stay with the base class.
 */
package com.zalmetix.doctor.ui.im.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.model.Conversation;

/**
 * 如果开发者需要自己定制会话列表的 UI 界面，可以继承该类，复写 bindView()方法。
 */
public class ConversationListAdapterEx extends ConversationListAdapter {

    public ConversationListAdapterEx(Context context) {
        super(context);
    }

    @Override
    protected View newView(Context context, int position, ViewGroup group) {
        return super.newView(context, position, group);
    }

    @Override
    protected void bindView(View v, int position, UIConversation data) {
        // The unread type is set on the data before the base bind runs, so the base class draws
        // discussion rows with a counted badge.
        if (data.getConversationType().equals(Conversation.ConversationType.DISCUSSION)) {
            //在这里重新设置未读数的显示规则
            data.setUnreadType(UIConversation.UnreadRemindType.REMIND_WITH_COUNTING);
        }
        super.bindView(v, position, data);
    }

}
