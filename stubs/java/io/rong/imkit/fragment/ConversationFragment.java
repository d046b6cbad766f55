// Stand-in for the IM SDK's conversation screen (io.rong.imkit.fragment.ConversationFragment); the SDK
// is not served. Shows the messages with one target from io.rong.imkit.RongIM's store, a text input
// with a send button and a picture button; views are built in code.
package io.rong.imkit.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the messages that RongIM holds for the target id, and sends new ones through it. onResume
 * registers refresh as a store listener and reloads at once, and onPause removes it, so the list
 * follows the store only while the fragment is resumed. setTargetId must run before the fragment
 * is shown, because refresh and sendMessage read the id from its arguments. Every message is drawn
 * right-aligned as the user's own.
 */
public class ConversationFragment extends Fragment {

    public interface OnSendListener {
        /** A message (text, or a picture's URL) was stored as sent to the target. */
        void onSent(Message message);

        /** The picture button was tapped: the host picks one and calls sendMessage(url, true). */
        void onPickPicture();
    }

    private final List<Message> messages = new ArrayList<>();
    private final Runnable refresh = this::refresh;
    private OnSendListener listener;
    private MessageAdapter adapter;

    public void setTargetId(String targetId) {
        Bundle args = new Bundle();
        args.putString("targetId", targetId);
        setArguments(args);
    }

    private String getTargetId() {
        return getArguments().getString("targetId");
    }

    public void setOnSendListener(OnSendListener listener) {
        this.listener = listener;
    }

    public void sendMessage(String content, boolean image) {
        Message m = RongIM.getInstance().sendMessage(getTargetId(), content, image);
        if (listener != null) listener.onSent(m);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context c = inflater.getContext();
        LinearLayout root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFF2F2F2);
        ListView list = new ListView(c);
        list.setDivider(null);
        list.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        list.setAdapter(adapter = new MessageAdapter());
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout bar = new LinearLayout(c);
        bar.setBackgroundColor(Color.WHITE);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        Button picture = new Button(c);
        picture.setText("图片");
        picture.setOnClickListener(v -> {
            if (listener != null) listener.onPickPicture();
        });
        EditText input = new EditText(c);
        input.setHint("请输入消息");
        Button send = new Button(c);
        send.setText("发送");
        send.setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            if (!text.isEmpty()) {
                input.setText("");
                sendMessage(text, false);
            }
        });
        bar.addView(picture);
        bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(send);
        root.addView(bar);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        RongIM.getInstance().addListener(refresh);
        refresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        RongIM.getInstance().removeListener(refresh);
    }

    private void refresh() {
        messages.clear();
        messages.addAll(RongIM.getInstance().getMessages(getTargetId()));
        adapter.notifyDataSetChanged();
    }

    /** The doctor's own messages, on the right in green; pictures through Glide. */
    private class MessageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Message getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout row = (LinearLayout) convertView;
            if (row == null) {
                Context c = parent.getContext();
                int dp = (int) c.getResources().getDisplayMetrics().density;
                row = new LinearLayout(c);
                row.setGravity(Gravity.END);
                row.setPadding(12 * dp, 6 * dp, 12 * dp, 6 * dp);
                TextView text = new TextView(c);
                text.setTextSize(16);
                text.setTextColor(0xFF333333);
                text.setBackgroundColor(0xFF9EEA6A);
                text.setPadding(10 * dp, 8 * dp, 10 * dp, 8 * dp);
                ImageView image = new ImageView(c);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                row.addView(text);
                row.addView(image, new LinearLayout.LayoutParams(120 * dp, 120 * dp));
            }
            TextView text = (TextView) row.getChildAt(0);
            ImageView image = (ImageView) row.getChildAt(1);
            Message m = getItem(position);
            text.setText(m.getContent());
            text.setVisibility(m.isImage() ? View.GONE : View.VISIBLE);
            image.setVisibility(m.isImage() ? View.VISIBLE : View.GONE);
            if (m.isImage()) Glide.with(image).load(m.getContent()).into(image);
            return row;
        }
    }
}
