package com.xy.common.xysdk.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Listens for the "activity_control" broadcast and finishes its activity. Every close_all value
 * closes an SDK screen; the game's own activity (registered by XYSdk.onCreate) is closed only by
 * close_all 1, which leaves the game.
 */
public class ActivityControlReceiver extends BroadcastReceiver {
    private final Activity activity;

    public ActivityControlReceiver(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int closeAll = intent.getIntExtra(BaseControlActivity.CONTROL_CLOSE_ALL, 0);
        if (closeAll != 0 && (closeAll == 1 || activity instanceof BaseControlActivity)) {
            activity.finish();
        }
    }
}
