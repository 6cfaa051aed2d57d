// Stand-in for the Kuaishou-style role event SDK behind this reporter, which is not bundled: each call only records the
// event with android.util.Log (tag "RoleReporter") and does nothing else.
package com.xy.common.xysdk.util;

import android.util.Log;

public class RoleReporter {
    private static final String TAG = "RoleReporter";

    public static void trackRole(String roleName) {
        Log.i(TAG, "createRole " + roleName);
    }

    public static void trackLevel(int level) {
        Log.i(TAG, "updateLevel " + level);
    }
}
