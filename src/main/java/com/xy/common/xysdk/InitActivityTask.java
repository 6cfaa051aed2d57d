/*
 * Runnable that calls XYSdk.loadConfig with the application of the activity it was given.
 */
package com.xy.common.xysdk;

import android.app.Activity;

final class InitActivityTask implements Runnable {
    final Activity activity;

    InitActivityTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        XYSdk.loadConfig(activity.getApplication());
    }
}
