// Stand-in for the Baidu (OCPC) conversion SDK behind this reporter, which is not bundled: each call only records the
// event with android.util.Log (tag "BaiduReporter") and does nothing else.
package com.xy.common.xysdk.util;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

public class BaiduReporter {
    private static final String TAG = "BaiduReporter";

    public static void init(Context context, Long appId, String appName) {
        Log.i(TAG, "init " + appId + " " + appName);
    }

    public static void onLaunch() {
        Log.i(TAG, "launch");
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.i(TAG, "onRequestPermissionsResult " + requestCode + " " + Arrays.toString(permissions) + " " + Arrays.toString(grantResults));
    }

    public static void reportUser() {
        Log.i(TAG, "register");
    }

    public static void reportPay(String money) {
        Log.i(TAG, "pay " + money);
    }
}
