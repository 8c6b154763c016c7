/*
 * Thin wrappers over android.util.Log; String.valueOf turns a null message into the text "null",
 * and the one-argument forms log under a fixed app tag.
 */
package com.util;

import android.util.Log;

/**
 * The app's log facade over android.util.Log.
 */
public class LOG {
    private static final String TAG = "HealthApp";

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    /**
     * Logs the throwable's toString as the message and also passes the throwable, so its stack
     * trace is printed.
     */
    public static void e(String tag, Throwable throwable) {
        Log.e(tag, String.valueOf(throwable), throwable);
    }
}
