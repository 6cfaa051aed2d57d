package com.xy.common.xysdk.util;

import android.app.Activity;
import android.content.Context;

import com.xy.common.xysdk.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK screens that are open, so they can all be closed at once, and the common messages of
 * failed requests.
 */
public class ActivityStack {
    private static final List<Activity> activities = new ArrayList<Activity>();

    public static synchronized void add(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public static synchronized void remove(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes every open screen except keep (null finishes all).
     */
    public static synchronized void finishAll(Activity keep) {
        for (Activity activity : new ArrayList<Activity>(activities)) {
            if (activity != keep && !activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
        if (keep != null) {
            activities.add(keep);
        }
    }

    public static void finishAll() {
        finishAll(null);
    }

    /**
     * A request failed without a reply from the server.
     */
    public static void handleRequestError(Context context) {
        ToastUtils.show(context, "网络异常，请检查网络连接", 2);
    }

    public static void handleError(Context context) {
        handleRequestError(context);
    }

    public static void showToast(Context context, String msg) {
        ToastUtils.show(context, msg);
    }

    public static void showMessage(Context context, String msg) {
        ToastUtils.show(context, msg);
    }
}
