// Stand-in for the MSA device-id library (com.bun.miitmdid), which is not bundled: loading the
// native part does nothing here, as the library is absent.
package com.bun.miitmdid.core;

import android.content.Context;
import android.util.Log;

public class JLibrary {
    public static void InitEntry(Context context) {
        Log.i("MSA", "InitEntry: device-id library absent");
    }
}
