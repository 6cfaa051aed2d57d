/*
 * Runnable that passes its application to XYSdk.loadConfig, for callers that hold an Application
 * rather than an activity.
 */
package com.xy.common.xysdk;

import android.app.Application;

final class InitSdkTask implements Runnable {
    final Application application;

    InitSdkTask(Application application) {
        this.application = application;
    }

    @Override
    public void run() {
        XYSdk.loadConfig(application);
    }
}
