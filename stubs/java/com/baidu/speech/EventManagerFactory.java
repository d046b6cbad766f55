// Stand-in for the Baidu speech SDK (not served here): no recognition runs, so no event ever comes.
package com.baidu.speech;

import android.content.Context;

public class EventManagerFactory {

    /** A manager that keeps its listener and ignores every command ("asr.start", "asr.stop"...). */
    public static EventManager create(Context context, String name) {
        return new EventManager() {
            private EventListener listener;

            @Override
            public void registerListener(EventListener listener) {
                this.listener = listener;
            }

            @Override
            public void send(String name, String params, byte[] data, int offset, int length) {
            }
        };
    }
}
