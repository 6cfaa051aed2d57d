package com.xy.common.xysdk.ui;

import android.os.CountDownTimer;

/**
 * The SMS resend countdown: sendText shows the seconds left and is disabled until it reads
 * "重发验证码" again, the text SendSmsClickListener waits for.
 */
class SmsCodeTimer extends CountDownTimer {
    final XYLoginThemeActivity activity;

    SmsCodeTimer(XYLoginThemeActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        this.activity.sendText.setEnabled(false);
        this.activity.sendText.setText(millisUntilFinished / 1000 + "s后重发");
    }

    @Override
    public void onFinish() {
        this.activity.sendText.setEnabled(true);
        this.activity.sendText.setText("重发验证码");
    }
}
