/*
 * One ApiServer per JVM, started on first use. Its data is deep-copied once as the pristine state,
 * and every start copies that state back over the live data.
 */
package com.telnevan.app;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.telnevan.apiserver.ApiServer;
import com.telnevan.app.common.AppUtils;
import com.telnevan.app.common.UrlConstants;
import com.telnevan.app.model.LoginInfo;

import butterknife.internal.DebouncingOnClickListener;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The stubs/ API server for the tests and the start example: one server per JVM, with the app's three hosts
 * pointed at it; {@link #waitFor} runs the main looper,
 * its clock keeping pace with the real one, until a condition holds. {@link #start} also forgets the taps of
 * earlier tests, which static fields keep: ButterKnife's debounce flag (set back by a runnable that an ended test
 * may leave unrun), the last tap time of AppUtils.isDoubleClick, the logged-in user and MainActivity's pending tab;
 * and it puts back the server's data as data.json gives it, so a test may change it freely.
 */
public final class TestServer {
    private static ApiServer server;
    private static JsonObject pristine;

    private TestServer() {
    }

    /**
     * Safe to call from every test: the server and the pristine copy are made only on the first
     * call, and the rest runs on every call.
     */
    public static synchronized String start() {
        try {
            if (server == null) {
                server = ApiServer.start();
                pristine = server.data().deepCopy();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // All three hosts are set on every call, so a test that changed them cannot leave them
        // changed for the next one.
        UrlConstants.apiHost = server.url();
        UrlConstants.mobileHost = server.url();
        UrlConstants.resourceHost = server.url();
        try {
            setStatic(DebouncingOnClickListener.class, "enabled", true);
            setStatic(AppUtils.class, "lastClickTime", 0L);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Copies pristine again so later edits to the live data never reach it; each top-level key
        // is replaced, while keys a test added that pristine lacks stay.
        pristine.deepCopy().entrySet().forEach(entry -> server.data().add(entry.getKey(), entry.getValue()));
        LoginInfo.SaveCache(null);
        MainActivity.pendingFragmentCode = -1;
        return server.url();
    }

    private static void setStatic(Class<?> type, String name, Object value) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** The server's live data, which a test may change. */
    public static JsonObject data() {
        return server.data();
    }

    /** Runs the steps with the API host pointed at a missing path, so that every API request fails, then points it back. */
    public static <T> T failing(Supplier<T> steps) {
        // The old host is put back in finally, even when a step throws; a 404 under /missing is
        // what makes each request fail.
        String host = UrlConstants.apiHost;
        UrlConstants.apiHost = host + "/missing";
        try {
            return steps.get();
        } finally {
            UrlConstants.apiHost = host;
        }
    }

    public static void failing(Runnable steps) {
        // Wraps the Runnable as a Supplier that returns null.
        failing(() -> {
            steps.run();
            return null;
        });
    }

    public static void waitFor(String what, BooleanSupplier condition) {
        // The 15-second limit is real time, not looper time.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Idles before each check, so a condition that becomes true in the first frame returns
            // at once.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                // fail throws an AssertionError, which ends the loop.
                fail("timed out waiting for " + what);
            }
            try {
                // The real sleep gives work running off the looper, such as network threads, time
                // to answer, and keeps the looper clock close to real time.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
