// Stand-in for the TalkingData (Toutiao channel) SDK behind this reporter, which is not bundled: each call only records the
// event with android.util.Log (tag "TalkingDataUtils") and does nothing else.
package com.xy.common.xysdk.util;

import android.app.Activity;
import android.util.Log;

public class TalkingDataUtils {
    private static final String TAG = "TalkingDataUtils";

    public static void init(Activity activity, String appId, String channel) {
        Log.i(TAG, "init " + appId + " " + channel);
    }

    public static void onResume(Activity activity) {
        Log.i(TAG, "onResume " + activity.getClass().getSimpleName());
    }

    public static void onPause(Activity activity) {
        Log.i(TAG, "onPause " + activity.getClass().getSimpleName());
    }

    public static void reportUser(String userId) {
        Log.i(TAG, "register " + userId);
    }

    public static void reportPay(String money) {
        Log.i(TAG, "pay " + money);
    }
}
