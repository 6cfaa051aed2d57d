// Stand-in for the China UMS pay plug-in (com.chinaums.pppay.unify), which is not bundled. It
// takes the request, logs it and never reports a payment: whether an order is paid is only ever
// learnt from the server's order check.
package com.chinaums.pppay.unify;

import android.content.Context;
import android.util.Log;

public class UnifyPayPlugin {
    private static UnifyPayPlugin instance;

    private final Context context;

    private UnifyPayPlugin(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized UnifyPayPlugin getInstance(Context context) {
        if (instance == null) {
            instance = new UnifyPayPlugin(context);
        }
        return instance;
    }

    public void sendPayRequest(UnifyPayRequest request) {
        Log.i("UnifyPayPlugin", "pay request not sent (plug-in absent): channel=" + request.payChannel + " data=" + request.payData);
    }
}
