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
                callback.onSuccess(token);
            }
        });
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

    /** A message to targetId; content is the text or a picture's URL. Its conversation moves first. */
    public Message sendMessage(String targetId, String content, boolean image) {
        Message m = new Message(content, image);
        UIConversation c = getConversation(targetId);
        conversations.remove(c);
        conversations.add(0, c);
        c.setLatestMessage(m);
        if (!messages.containsKey(targetId)) messages.put(targetId, new ArrayList<>());
        messages.get(targetId).add(m);
        notifyChanged();
        return m;
    }

    /** Runs on every change of the store (all calls come on the main thread). */
    public void addListener(Runnable listener) {
        listeners.add(listener);
    }

    public void removeListener(Runnable listener) {
        listeners.remove(listener);
    }

    private void notifyChanged() {
        for (Runnable listener : new ArrayList<>(listeners)) listener.run();
    }
}
