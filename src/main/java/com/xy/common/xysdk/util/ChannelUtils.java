package com.xy.common.xysdk.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The game's channel ids, given by the host in its manifest:
 * {@code <meta-data android:name="XYYOU_APPID" android:value="..."/>} and XYYOU_AID.
 */
public class ChannelUtils {

    private static String getMetaData(Context context, String key) throws PackageManager.NameNotFoundException {
        ApplicationInfo info = context.getPackageManager()
                .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        Object value = info.metaData != null ? info.metaData.get(key) : null;
        return value != null ? value.toString() : "";
    }

    public static String getAppId(Context context) throws PackageManager.NameNotFoundException {
        return getMetaData(context, "XYYOU_APPID");
    }

    public static String getAid(Context context) throws PackageManager.NameNotFoundException {
        return getMetaData(context, "XYYOU_AID");
    }

    /**
     * The aid as the "&aid=..." part of a request's parameters.
     */
    public static String getAppSuffix(Context context) throws PackageManager.NameNotFoundException {
        return "&aid=" + getAid(context);
    }

    /**
     * Fills StringUtils.appid and aid from the manifest where they are still empty.
     */
    public static void initChannel(Context context) {
        try {
            if (StringUtils.appid == null || StringUtils.appid.isEmpty()) {
                StringUtils.appid = getAppId(context);
            }
            if (StringUtils.aid == null || StringUtils.aid.isEmpty()) {
                StringUtils.aid = getAid(context);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
