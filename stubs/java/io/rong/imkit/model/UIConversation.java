// Stand-in for the IM SDK's list-row model (io.rong.imkit.model.UIConversation); the SDK is not served.
// One conversation of the in-process store (see io.rong.imkit.RongIM).
package io.rong.imkit.model;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public class UIConversation {

    public enum UnreadRemindType {
        REMIND_WITH_COUNTING
    }

    private final Conversation.ConversationType conversationType;
    private final String targetId;
    private String title;
    private String extra;
    private Message latestMessage;

    public UIConversation(Conversation.ConversationType conversationType, String targetId) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.title = targetId;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getConversationTargetId() {
        return targetId;
    }

    public String getUIConversationTitle() {
        return title;
    }

    public void setUIConversationTitle(String title) {
        this.title = title;
    }

    /** Free text the app keeps with the conversation. */
    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public Message getLatestMessage() {
        return latestMessage;
    }

    public void setLatestMessage(Message latestMessage) {
        this.latestMessage = latestMessage;
    }

    /** Nothing arrives from others in this process, so there is no unread count to show either way. */
    public void setUnreadType(UnreadRemindType unreadType) {
    }
}
