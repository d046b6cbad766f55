package com.zalmetix.doctor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import stubs.server.ApiServer;

/**
 * The tests' link to the stand-in API server: a fresh server (fresh seed data) on one port for
 * each test, with the app pointed at it, and a wait for what the server's answers bring.
 */
public final class Server {
    private static ApiServer server;
    private static int port;

    public static ApiServer restart() {
        if (server != null) {
            server.stop();
        }
        server = ApiServer.start(port);
        if (port == 0) {
            port = server.port();
            System.setProperty("api.base", "http://127.0.0.1:" + port);
        }
        return server;
    }

    /** Idles the main looper until the condition holds, as the Rx answers arrive there. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
