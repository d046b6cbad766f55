// Stand-in for the IM SDK's conversation list adapter (io.rong.imkit.widget.adapter.ConversationListAdapter);
// the SDK is not served. Rows are built in code; the data comes from io.rong.imkit.RongIM's store.
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.imkit.model.UIConversation;
import io.rong.imlib.model.Message;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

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

    /** A row: title and latest message on the left, time and unread mark on the right. */
    protected View newView(Context context, int position, ViewGroup group) {
        int dp = (int) context.getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(context);
        row.setBackgroundColor(Color.WHITE);
        row.setPadding(16 * dp, 12 * dp, 16 * dp, 12 * dp);
        LinearLayout left = new LinearLayout(context);
        left.setOrientation(LinearLayout.VERTICAL);
        TextView title = text(context, 16, 0xFF333333);
        TextView latest = text(context, 14, 0xFF999999);
        latest.setSingleLine(true);
        left.addView(title);
        left.addView(latest);
        row.addView(left, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        LinearLayout right = new LinearLayout(context);
        right.setOrientation(LinearLayout.VERTICAL);
        right.setGravity(Gravity.END);
        TextView time = text(context, 12, 0xFF999999);
        TextView unread = text(context, 12, Color.WHITE);
        unread.setBackgroundColor(0xFFE53935);
        unread.setGravity(Gravity.CENTER);
        unread.setMinWidth(8 * dp);
        unread.setMinHeight(8 * dp);
        right.addView(time);
        right.addView(unread);
        row.addView(right);
        row.setTag(new TextView[]{title, latest, time, unread});
        return row;
    }

    /** Unread messages show as their number with REMIND_WITH_COUNTING, else as a plain mark. */
    protected void bindView(View v, int position, UIConversation data) {
        TextView[] views = (TextView[]) v.getTag();
        Message m = data.getLatestMessage();
        views[0].setText(data.getUIConversationTitle());
        views[1].setText(m == null ? "" : m.isImage() ? "[图片]" : m.getContent());
        views[2].setText(m == null ? "" : new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(m.getSentTime())));
        int count = data.getUnReadMessageCount();
        views[3].setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        views[3].setText(data.getUnReadType() == UIConversation.UnreadRemindType.REMIND_WITH_COUNTING ? String.valueOf(count) : "");
    }

    private static TextView text(Context context, int sp, int color) {
        TextView t = new TextView(context);
        t.setTextSize(sp);
        t.setTextColor(color);
        return t;
    }
}
