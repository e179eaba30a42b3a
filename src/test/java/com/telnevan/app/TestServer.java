package com.telnevan.app;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.telnevan.apiserver.ApiServer;
import com.telnevan.app.common.UrlConstants;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The stubs/ API server for the tests and the start example: one server per JVM, with the app's three hosts
 * pointed at it; {@link #waitFor} runs the main looper,
 * its clock keeping pace with the real one, until a condition holds.
 */
public final class TestServer {
    private static ApiServer server;

    private TestServer() {
    }

    public static synchronized String start() {
        try {
            if (server == null) {
                server = ApiServer.start();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        UrlConstants.apiHost = server.url();
        UrlConstants.mobileHost = server.url();
        UrlConstants.resourceHost = server.url();
        return server.url();
    }

    /** The server's live data: a test may change it and puts it back after. */
    public static JsonObject data() {
        return server.data();
    }

    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
