// Stand-in for the IM SDK's conversation model (io.rong.imlib.model.Conversation); the SDK is not served.
package io.rong.imlib.model;

public class Conversation {

    public enum ConversationType {
        PRIVATE, DISCUSSION
    }
}
