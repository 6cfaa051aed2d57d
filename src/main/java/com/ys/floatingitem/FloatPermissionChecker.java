package com.ys.floatingitem;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Whether the app may draw overlay windows. Before Android 6.0 the permission is granted at
 * install time.
 */
public class FloatPermissionChecker {

    public static boolean hasPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        }
        return true;
    }
}
