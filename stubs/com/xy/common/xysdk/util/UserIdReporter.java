// Stand-in for the Kuaishou-style user-id SDK behind this reporter, which is not bundled: each call only records the
// event with android.util.Log (tag "UserIdReporter") and does nothing else.
package com.xy.common.xysdk.util;

import android.util.Log;

public class UserIdReporter {
    private static final String TAG = "UserIdReporter";

    public static void reportUserId(String userId) {
        Log.i(TAG, "userId " + userId);
    }
}
