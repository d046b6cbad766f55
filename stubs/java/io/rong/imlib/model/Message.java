// Stand-in for the IM SDK's message model (io.rong.imlib.model.Message); the SDK is not served.
// A text message, or a picture message whose content is the picture's URL.
package io.rong.imlib.model;

public class Message {
    private final String targetId;
    private final String senderUserId;
    private final String content;
    private final boolean image;
    private final long sentTime = System.currentTimeMillis();

    public Message(String targetId, String senderUserId, String content, boolean image) {
        this.targetId = targetId;
        this.senderUserId = senderUserId;
        this.content = content;
        this.image = image;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public String getContent() {
        return content;
    }

    public boolean isImage() {
        return image;
    }

    public long getSentTime() {
        return sentTime;
    }
}
