package com.xy.common.xysdk.util;

import android.content.Context;

/**
 * More named values in the SDK's preference file; token and account are PreferenceUtils' own.
 */
public class LocalStorage {

    public static String getOaid(Context context) {
        return PreferenceUtils.getString(context, "oaid");
    }

    public static void saveOaid(Context context, String oaid) {
        SpUtils.put(context, "oaid", oaid);
    }

    public static void saveAccount(Context context, String account) {
        PreferenceUtils.setLastAccountLogin(context, account);
    }

    public static void saveToken(Context context, String token) {
        PreferenceUtils.setToken(context, token);
    }

    public static void saveLoginType(Context context, String type) {
        SpUtils.put(context, "loginType", type);
    }

    public static void saveLoginFlag(Context context, boolean flag) {
        SpUtils.put(context, "loginFlag", flag);
    }

    /**
     * md5 of the update APK already downloaded, "" when there is none.
     */
    public static String getDownloadedFileMd5(Context context) {
        return PreferenceUtils.getString(context, "downloadedFileMd5");
    }

    public static void setDownloadedFileMd5(Context context, String md5) {
        SpUtils.put(context, "downloadedFileMd5", md5);
    }
}
