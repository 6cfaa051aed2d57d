/*
 * Runnable that hides the floating ball, if FloatBallManager currently has one, and then finishes
 * the FloatActivity it was given.
 */
package com.xy.common.xysdk.ui;

class FloatActivityFinisher implements Runnable{
    final FloatActivity activity;

    FloatActivityFinisher(FloatActivity floatActivity) {
        this.activity = floatActivity;
    }

    public final void run() {
        if (FloatBallManager.getItem() != null) {
            FloatBallManager.getItem().hide();
        }
        activity.finish();
    }
}
