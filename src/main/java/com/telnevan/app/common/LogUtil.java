/*
 * Thin static wrappers that send messages to Logcat at debug and info level.
 */
package com.telnevan.app.common;

import android.util.Log;

/**
 * 日志
 */
public class LogUtil {

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }
}
