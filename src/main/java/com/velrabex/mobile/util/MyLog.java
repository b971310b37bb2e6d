/*
 * Sends messages to android Log behind a static debug switch that is off by default. Every method
 * does nothing unless debug is true, and each one also ignores a null message or throwable. All
 * methods are synchronized on the class.
 */
package com.velrabex.mobile.util;

import android.util.Log;

public final class MyLog {

    /**
     * This switch must be set to true before anything is written.
     */
    public static boolean debug = false;
    public static final String TAG = "VelraBex";

    /**
     * This is the only overload that uses the caller's tag instead of TAG.
     */
    public static synchronized void log(String tag, String message) {
        if (debug && message != null) {
            Log.i(tag, message);
        }
    }

    public static synchronized void log(Throwable throwable) {
        if (throwable != null && debug) {
            Log.i(TAG, "Error", throwable);
        }
    }

    /**
     * Logs at error level and requires a non-null message; the exception may be null.
     */
    public static synchronized void log(String message, Exception exception) {
        if (debug && message != null) {
            Log.e(TAG, message, exception);
        }
    }

    public static synchronized void log(String message) {
        if (debug && message != null) {
            Log.i(TAG, message);
        }
    }

    /**
     * A call with an Exception picks this overload over the Throwable one, because it is more
     * specific.
     */
    public static synchronized void log(Exception exception) {
        if (exception != null && debug) {
            Log.i(TAG, "Error", exception);
        }
    }
}
