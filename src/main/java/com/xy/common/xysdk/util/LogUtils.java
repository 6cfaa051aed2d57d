/*
 * Wraps android.util.Log at debug, info and verbose levels, using the XYSDK tag when no tag is
 * given.
 */
package com.xy.common.xysdk.util;

import android.util.Log;

/**
 * The SDK's logger.
 */
public class LogUtils {
    public static final String TAG = "XYSDK";

    public static void log(String tag, String msg) {
        // String.valueOf makes a null msg print as "null".
        Log.d(tag, String.valueOf(msg));
    }

    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void debug(String msg) {
        log(TAG, msg);
    }

    public static void print(String msg) {
        log(TAG, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void info(String msg) {
        info(TAG, msg);
    }

    public static void verbose(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }
}
