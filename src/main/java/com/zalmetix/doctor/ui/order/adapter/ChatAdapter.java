/*
 * Holds chat messages in an in-memory list and shows each one as a RecyclerView row whose layout
 * is chosen by the message's type. New messages are only appended, through add, which notifies the
 * list of the single inserted row. Rows that have a sender picture load it with Glide and report
 * taps on it to the listener, if one is set.
 */
package com.zalmetix.doctor.ui.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zalmetix.doctor.R;
import com.zalmetix.doctor.mobel.chat.MessageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Chat rows: type 1 received (sender's picture + text, item_chat_received), type 2 sent (text,
 * item_chat_send).
 */
public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ChatHolder> {
    /**
     * Only type 1 selects the received layout; any other type value gets the sent layout.
     */
    private static final int TYPE_RECEIVED = 1;

    private final Context context;
    private final List<MessageInfo> messages = new ArrayList<>();
    private onItemClickListener listener;

    public interface onItemClickListener {
        void onHeaderClick(int position);

        void onImageClick(View view, int position);

        void onVoiceClick(ImageView imageView, int position);
    }

    public ChatAdapter(Context context) {
        this.context = context;
    }

    public void addItemClickListener(onItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Appends at the end and notifies just that position, e.g. the fourth message is inserted at
     * index 3, so the list adds it without rebinding the others.
     */
    public void add(MessageInfo message) {
        messages.add(message);
        notifyItemInserted(messages.size() - 1);
    }

    public int getCount() {
        return messages.size();
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        return messages.get(position).getType();
    }

    @NonNull
    @Override
    public ChatHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_RECEIVED ? R.layout.item_chat_received : R.layout.item_chat_send;
        return new ChatHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ChatHolder holder, int position) {
        MessageInfo message = messages.get(position);
        holder.content.setText(message.getContent());
        // A row whose layout lacks the picture view has a null header and shows only its text.
        if (holder.header != null) {
            Glide.with(context).load(message.getHeader()).into(holder.header);
            holder.header.setOnClickListener(v -> {
                if (listener != null) {
                    // The position is read when the tap happens rather than captured at bind time,
                    // so the listener gets the row's current index.
                    listener.onHeaderClick(holder.getAdapterPosition());
                }
            });
        }
    }

    static class ChatHolder extends RecyclerView.ViewHolder {
        final ImageView header;
        final TextView content;

        ChatHolder(View itemView) {
            super(itemView);
            header = itemView.findViewById(R.id.iv_chat_header);
            content = itemView.findViewById(R.id.tv_chat_content);
        }
    }
}
