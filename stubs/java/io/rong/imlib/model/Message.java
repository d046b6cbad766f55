// Stand-in for the IM SDK's message model (io.rong.imlib.model.Message); the SDK is not served.
// A text message, or a picture message whose content is the picture's URL.
package io.rong.imlib.model;

public class Message {
    private final String content;
    private final boolean image;

    public Message(String content, boolean image) {
        this.content = content;
        this.image = image;
    }

    public String getContent() {
        return content;
    }

    public boolean isImage() {
        return image;
    }
}
