// Stand-in for the UC (Alibaba ads) SDK behind this reporter, which is not bundled: each call only records the
// event with android.util.Log (tag "UcReporter") and does nothing else.
package com.xy.common.xysdk.util;

import android.content.Context;
import android.util.Log;

public class UcReporter {
    private static final String TAG = "UcReporter";

    public static void init(Context context, String appId, String appName) {
        Log.i(TAG, "init " + appId + " " + appName);
    }

    public static void onLaunch() {
        Log.i(TAG, "launch");
    }

    public static void reportUser() {
        Log.i(TAG, "register");
    }

    public static void reportPay(String money) {
        Log.i(TAG, "pay " + money);
    }
}
