package com.xy.common.xysdk.ui;

import android.os.CountDownTimer;

/**
 * The resend countdown of the account-management code page: the send button reads "N秒后重发"
 * and is disabled until the exact label "重发验证码" comes back.
 */
class CodeCountDownTimer extends CountDownTimer {
    final XYAccountManagementActivity activity;

    CodeCountDownTimer(XYAccountManagementActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.sendCodeButton.setEnabled(false);
        activity.sendCodeButton.setText(millisUntilFinished / 1000 + "秒后重发");
    }

    @Override
    public void onFinish() {
        activity.sendCodeButton.setEnabled(true);
        activity.sendCodeButton.setText("重发验证码");
    }
}
