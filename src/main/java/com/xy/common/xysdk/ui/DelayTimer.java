package com.xy.common.xysdk.ui;

import android.os.CountDownTimer;

/**
 * The "start game" countdown of mode 5: the button shows the seconds left and is pressed when
 * the time is up.
 */
class DelayTimer extends CountDownTimer {
    final XYLoginThemeActivity activity;

    DelayTimer(XYLoginThemeActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        this.activity.actionButton.setText("开始游戏(" + millisUntilFinished / 1000 + "s)");
    }

    @Override
    public void onFinish() {
        this.activity.actionButton.performClick();
    }
}
