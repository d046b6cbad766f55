// Stand-in for the IM SDK's client types (io.rong.imlib.RongIMClient); the SDK is not served.
// Only the connect callback shape the app overrides. See io.rong.imkit.RongIM for connect itself.
package io.rong.imlib;

public class RongIMClient {

    public abstract static class ConnectCallback {
        public abstract void onTokenIncorrect();

        /** @param userId the user the token stands for */
        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }

    /** The in-process stand-in never fails a connect with an error; the type is kept for the callback. */
    public enum ErrorCode {
    }
}
