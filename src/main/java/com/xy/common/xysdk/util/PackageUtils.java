/*
 * Gives the host app's package name from the context and its version name through ActivityUtils.
 */
package com.xy.common.xysdk.util;

import android.content.Context;

public class PackageUtils {

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getPackageVersion(Context context) {
        return ActivityUtils.getVersionName(context);
    }
}
