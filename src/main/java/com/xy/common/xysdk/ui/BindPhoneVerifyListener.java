/*
 * Runs after the SMS code sent by the find-account lookup succeeds. It reaches the activity
 * through FindAccountCallback and FindAccountClickListener to reset the code input and the resend
 * timer.
 */
package com.xy.common.xysdk.ui;

import com.xy.common.xysdk.callback.ResultCallback;

class BindPhoneVerifyListener implements ResultCallback {
    FindAccountCallback owner;

    BindPhoneVerifyListener(FindAccountCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(String result) {
        // 验证号码发送成功后，重新开始计时
        owner.owner.owner.codeView.clearCode();
        owner.owner.owner.codeView.setFocus(0);
        // Cancelling before start makes a countdown that is already running restart from its full
        // length.
        owner.owner.owner.resendTimer.cancel();
        owner.owner.owner.resendTimer.start();
    }

    @Override
    public void onCancel() {

    }
}
