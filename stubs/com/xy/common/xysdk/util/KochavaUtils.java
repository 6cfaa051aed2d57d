// Stand-in for the Kochava (Kuaishou channel) SDK behind this reporter, which is not bundled: each call only records the
// event with android.util.Log (tag "KochavaUtils") and does nothing else.
package com.xy.common.xysdk.util;

import android.app.Activity;
import android.util.Log;

public class KochavaUtils {
    private static final String TAG = "KochavaUtils";

    public static void init(Activity activity, String appId, String appName) {
        Log.i(TAG, "init " + appId + " " + appName);
    }

    public static void onResume(Activity activity) {
        Log.i(TAG, "onResume " + activity.getClass().getSimpleName());
    }

    public static void onPause(Activity activity) {
        Log.i(TAG, "onPause " + activity.getClass().getSimpleName());
    }

    public static void reportUser() {
        Log.i(TAG, "register");
    }

    public static void reportPay(String money) {
        Log.i(TAG, "pay " + money);
    }
}
