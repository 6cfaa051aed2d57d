/*
 * After a code send reports a result, this clears the code view and focuses its first box. It then
 * cancels the code timer and starts it again, so any countdown still running begins anew.
 */
package com.xy.common.xysdk.ui;

import com.xy.common.xysdk.callback.ResultCallback;

class ResendCodeCallback implements ResultCallback {
    final SendCodeClickListener owner;

    ResendCodeCallback(SendCodeClickListener owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onResult(String result) {
        owner.activity.codeView.clearCode();
        owner.activity.codeView.setFocus(0);
        owner.activity.codeTimer.cancel();
        owner.activity.codeTimer.start();
    }
}
