// Stand-in for the IM SDK's conversation list adapter (io.rong.imkit.widget.adapter.ConversationListAdapter);
// the SDK is not served. Rows are built in code; the data comes from io.rong.imkit.RongIM's store.
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.imkit.model.UIConversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a copy of the list given to setConversations and draws each conversation as two text
 * lines. The title sits above its latest message's text, which is "[图片]" for a picture and empty
 * when there is none. Rows passed back as convertView are reused and rebound.
 */
public class ConversationListAdapter extends BaseAdapter {
    private final Context context;
    private final List<UIConversation> data = new ArrayList<>();

    public ConversationListAdapter(Context context) {
        this.context = context;
    }

    public void setConversations(List<UIConversation> conversations) {
        data.clear();
        data.addAll(conversations);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public UIConversation getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView != null ? convertView : newView(context, position, parent);
        bindView(v, position, getItem(position));
        return v;
    }

    /** A row: the title over the latest message. */
    protected View newView(Context context, int position, ViewGroup group) {
        int dp = (int) context.getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setBackgroundColor(Color.WHITE);
        row.setPadding(16 * dp, 12 * dp, 16 * dp, 12 * dp);
        row.addView(text(context, 16, 0xFF333333));
        TextView latest = text(context, 14, 0xFF999999);
        latest.setSingleLine(true);
        row.addView(latest);
        return row;
    }

    protected void bindView(View v, int position, UIConversation data) {
        ViewGroup row = (ViewGroup) v;
        Message m = data.getLatestMessage();
        ((TextView) row.getChildAt(0)).setText(data.getUIConversationTitle());
        ((TextView) row.getChildAt(1)).setText(m == null ? "" : m.isImage() ? "[图片]" : m.getContent());
    }

    private static TextView text(Context context, int sp, int color) {
        TextView t = new TextView(context);
        t.setTextSize(sp);
        t.setTextColor(color);
        return t;
    }
}
