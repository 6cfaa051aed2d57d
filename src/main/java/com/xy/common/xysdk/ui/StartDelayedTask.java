package com.xy.common.xysdk.ui;

/**
 * Runs a second after mode 5 shows: hides the loading dialog and starts the start-game countdown.
 * storagePermissionAsked stops onResume from starting it again.
 */
class StartDelayedTask implements Runnable {
    final XYLoginThemeActivity activity;

    StartDelayedTask(XYLoginThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.storagePermissionAsked = true;
        this.activity.dismissLoading();
        if (this.activity.currentMode == 5) {
            this.activity.delayTimer.start();
        }
    }
}
