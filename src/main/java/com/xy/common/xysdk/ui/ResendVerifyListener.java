/*
 * After a resend succeeds, clears and refocuses the code input and restarts the countdown. Cancel
 * does nothing.
 */
package com.xy.common.xysdk.ui;

import com.xy.common.xysdk.callback.ResultCallback;

class ResendVerifyListener implements ResultCallback {
    ResendClickListener owner;

    ResendVerifyListener(ResendClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(String result) {
        // 验证号码发送成功后，重新开始计时
        owner.owner.codeView.clearCode();
        owner.owner.codeView.setFocus(0);
        // Cancelling first makes start begin from the full duration instead of running alongside a
        // countdown already in progress.
        owner.owner.resendTimer.cancel();
        owner.owner.resendTimer.start();
    }

    @Override
    public void onCancel() {

    }
}
