package com.ys.floatingitem;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Hides the window while the screen is off and brings it back once the user unlocks, if it was
 * shown. Leaving the app with the home or recent-apps key is passed on as onLeaveApp. Registered
 * on creation; the window unregisters it when destroyed.
 */
class ScreenStateReceiver extends BroadcastReceiver {

    private final boolean hideOnScreenOff;
    private final boolean showOnScreenOn;
    private final WindowCallback callback;
    /** 1 while the window is meant to be shown, 0 while it is hidden by its owner. */
    private int state;

    ScreenStateReceiver(Context context, boolean hideOnScreenOff, boolean showOnScreenOn, WindowCallback callback) {
        this.hideOnScreenOff = hideOnScreenOff;
        this.showOnScreenOn = showOnScreenOn;
        this.callback = callback;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        context.registerReceiver(this, filter);
    }

    void setState(int state) {
        this.state = state;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            if (hideOnScreenOff) callback.onHide();
        } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
            if (showOnScreenOn && state == 1) callback.onShow();
        } else if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
            String reason = intent.getStringExtra("reason");
            if ("homekey".equals(reason) || "recentapps".equals(reason)) {
                // Out of the app an unlock must not bring the window back; showing it again
                // sets the state anew.
                state = 0;
                callback.onLeaveApp();
            }
        }
    }
}
