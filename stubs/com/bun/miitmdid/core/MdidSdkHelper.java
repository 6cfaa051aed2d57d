// Stand-in for the MSA device-id library (com.bun.miitmdid), which is not bundled. With the device
// library absent there is no identifier: the listener gets isSupport false and no supplier, and the
// call returns the "device not supported" code.
package com.bun.miitmdid.core;

import android.content.Context;
import android.util.Log;

public class MdidSdkHelper {
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        Log.i("MSA", "InitSdk: device-id library absent, no OAID");
        listener.OnSupport(false, null);
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
