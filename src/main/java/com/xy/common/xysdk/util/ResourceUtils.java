package com.xy.common.xysdk.util;

import android.content.Context;

/**
 * Looks up the SDK's resources by type ("id", "layout", "string", "drawable"...) and name, so the
 * SDK can ship inside a host whose R class it does not know. 0 means no such resource.
 */
public class ResourceUtils {

    public static int getResId(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getResourceId(Context context, String type, String name) {
        return getResId(context, type, name);
    }

    public static int getId(Context context, String type, String name) {
        return getResId(context, type, name);
    }

    public static int getIdentifier(Context context, String type, String name) {
        return getResId(context, type, name);
    }
}
