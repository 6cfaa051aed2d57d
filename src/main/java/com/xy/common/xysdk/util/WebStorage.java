package com.xy.common.xysdk.util;

import android.content.Context;

/**
 * Key-value store for the float web page's JS bridge. It has its own file, so clearData leaves
 * the SDK's preferences alone.
 */
public class WebStorage {
    private static final String FILE_NAME = "xyyou_web";

    public static void putData(Context context, String key, String value) {
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getData(Context context, String key) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void removeData(Context context, String key) {
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().remove(key).apply();
    }

    public static void clearData(Context context) {
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().clear().apply();
    }

    public static boolean isNetworkAvailable(Context context) {
        return StringUtils.isNetworkConnected(context);
    }
}
