package com.xy.common.xysdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.xy.common.xysdk.ToastUtils;

public class ActivityUtils {
    private static long lastBackTime;

    /**
     * The host app's versionName, "" when it can't be read.
     */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name != null ? name : "";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getAppVersion(Context context) {
        return getVersionName(context);
    }

    public static String getAppName(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    /**
     * Leaves the game: finishes the activity and ends the process.
     */
    public static void exit(Activity activity) {
        activity.finish();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public static void exitApp(Activity activity) {
        exit(activity);
    }

    /**
     * Back on a screen the user can't leave without logging in: a second back within two seconds
     * leaves the game.
     */
    public static void handleBackPressed(Activity activity) {
        long now = System.currentTimeMillis();
        if (now - lastBackTime < 2000) {
            exit(activity);
        } else {
            lastBackTime = now;
            ToastUtils.show(activity, "再按一次退出游戏");
        }
    }
}
