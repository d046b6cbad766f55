package com.zalmetix.doctor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.core.content.FileProvider;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;

import stubs.server.ApiServer;

/**
 * The tests' link to the stand-in API server: a fresh server (fresh seed data) on one port for
 * each test, with the app pointed at it, and a wait for what the server's answers bring.
 */
public final class Server {
    private static ApiServer server;
    private static int port;

    public static ApiServer restart() {
        // Process-wide state that outlives a test in the shared sandbox: the screens of earlier
        // tests stay registered on EventBus, FileProvider caches the roots of earlier directories,
        // and ButterKnife's click gate stays shut when its re-enable post dies with the test's looper.
        set(EventBus.class, "defaultInstance", null);
        ((Map<?, ?>) get(FileProvider.class, "sCache")).clear();
        set(DebouncingOnClickListener.class, "enabled", true);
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

    private static Field field(Class<?> type, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (NoSuchFieldException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object get(Class<?> type, String name) {
        try {
            return field(type, name).get(null);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Class<?> type, String name, Object value) {
        try {
            field(type, name).set(null, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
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
