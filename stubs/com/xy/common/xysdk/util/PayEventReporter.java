// Stand-in for the Toutiao/Kuaishou-style pay and register event SDK behind this reporter, which is not bundled: each call only records the
// event with android.util.Log (tag "PayEventReporter") and does nothing else.
package com.xy.common.xysdk.util;

import android.content.Context;
import android.util.Log;

public class PayEventReporter {
    private static final String TAG = "PayEventReporter";

    public static void reportUser(String from, Context context) {
        Log.i(TAG, "register from=" + from);
    }

    public static void reportPay(Context context, String productType, String money, String channel, String currency, Boolean success) {
        Log.i(TAG, "pay money=" + money + " channel=" + channel + " type=" + productType + " currency=" + currency + " success=" + success);
    }
}
