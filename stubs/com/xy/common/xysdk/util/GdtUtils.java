// Stand-in for the GDT (Tencent ads) SDK behind this reporter, which is not bundled: each call only records the
// event with android.util.Log (tag "GdtUtils") and does nothing else.
package com.xy.common.xysdk.util;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Arrays;

public class GdtUtils {
    private static final String TAG = "GdtUtils";

    public static void init(Context context, String gdtId, String gdtSec) {
        Log.i(TAG, "init " + gdtId);
    }

    public static void onCreate(Activity activity) {
        Log.i(TAG, "onCreate " + activity.getClass().getSimpleName());
    }

    public static void onResume(Activity activity) {
        Log.i(TAG, "onResume " + activity.getClass().getSimpleName());
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        Log.i(TAG, "onRequestPermissionsResult " + requestCode + " " + Arrays.toString(permissions) + " " + Arrays.toString(grantResults));
    }

    public static void reportUser(Context context, String userId, String nickName, String imei, String oaid) {
        Log.i(TAG, "register user=" + userId + " nick=" + nickName + " imei=" + imei + " oaid=" + oaid);
    }
}
