/*
 * Drives the resend label. While counting, the label is unclickable and shows the seconds left; on
 * finish it reads "重发验证码" and becomes clickable again.
 */
package com.xy.common.xysdk.ui;

import android.os.CountDownTimer;

class ResendCountdownTimer extends CountDownTimer {
    XYForgetPWActivity owner;

    ResendCountdownTimer(XYForgetPWActivity owner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // 按钮不可点击
        owner.resendText.setClickable(false);
        // The cast applies before the division, and integer division drops the remainder: 42900 ms
        // shows as 42.
        owner.resendText.setText((int) millisUntilFinished / 1000 + "秒后重发");
    }

    @Override
    public void onFinish() {
        // 按钮可点击
        owner.resendText.setText("重发验证码");
        owner.resendText.setClickable(true);
    }
}
