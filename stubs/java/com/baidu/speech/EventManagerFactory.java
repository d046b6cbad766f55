// Stand-in for the Baidu speech SDK (not served here): no recognition runs, so no event ever comes.
package com.baidu.speech;

import android.content.Context;

public class EventManagerFactory {

    /** A manager that never reports and ignores every command ("asr.start", "asr.stop"...). */
    public static EventManager create(Context context, String name) {
        return new EventManager() {
            @Override
            public void registerListener(EventListener listener) {
            }

            @Override
            public void unregisterListener(EventListener listener) {
            }

            @Override
            public void send(String name, String params, byte[] data, int offset, int length) {
            }
        };
    }
}
