// Stand-in for the IM SDK's kit entry point (io.rong.imkit.RongIM); the SDK is not served.
// Conversations and messages are kept in the app's process; there is no IM server behind it.
package io.rong.imkit;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RongIM {
    private static final RongIM INSTANCE = new RongIM();

    private final List<UIConversation> conversations = new ArrayList<>(); // latest first
    private final Map<String, List<Message>> messages = new HashMap<>();
    private final List<Runnable> listeners = new ArrayList<>();
    private String currentUserId;

    public static RongIM getInstance() {
        return INSTANCE;
    }

    /**
     * Answers on the main thread: onTokenIncorrect for an empty token, else onSuccess with the
     * user id the token stands for (here the token itself).
     */
    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(token)) {
                callback.onTokenIncorrect();
            } else {
                INSTANCE.currentUserId = token;
                callback.onSuccess(token);
            }
        });
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    /** The private conversation with targetId, made when first asked for. */
    public UIConversation getConversation(String targetId) {
        for (UIConversation c : conversations) {
            if (c.getConversationTargetId().equals(targetId)) return c;
        }
        UIConversation c = new UIConversation(Conversation.ConversationType.PRIVATE, targetId);
        conversations.add(0, c);
        notifyChanged();
        return c;
    }

    public List<UIConversation> getConversationList() {
        return new ArrayList<>(conversations);
    }

    public List<Message> getMessages(String targetId) {
        List<Message> list = messages.get(targetId);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    /** A message from the connected user to targetId; content is the text or a picture's URL. */
    public Message sendMessage(String targetId, String content, boolean image) {
        return add(new Message(targetId, currentUserId, content, image), false);
    }

    /** A message from targetId to the connected user; unread until its conversation is shown. */
    public Message receiveMessage(String targetId, String content, boolean image) {
        return add(new Message(targetId, targetId, content, image), true);
    }

    public void clearMessagesUnreadStatus(String targetId) {
        UIConversation c = getConversation(targetId);
        if (c.getUnReadMessageCount() > 0) {
            c.setUnReadMessageCount(0);
            notifyChanged();
        }
    }

    /** Runs on every change of the store (all calls come on the main thread). */
    public void addListener(Runnable listener) {
        listeners.add(listener);
    }

    public void removeListener(Runnable listener) {
        listeners.remove(listener);
    }

    private Message add(Message message, boolean unread) {
        UIConversation c = getConversation(message.getTargetId());
        conversations.remove(c);
        conversations.add(0, c);
        c.setLatestMessage(message);
        if (unread) c.setUnReadMessageCount(c.getUnReadMessageCount() + 1);
        List<Message> list = messages.get(message.getTargetId());
        if (list == null) messages.put(message.getTargetId(), list = new ArrayList<>());
        list.add(message);
        notifyChanged();
        return message;
    }

    private void notifyChanged() {
        for (Runnable listener : new ArrayList<>(listeners)) listener.run();
    }
}
