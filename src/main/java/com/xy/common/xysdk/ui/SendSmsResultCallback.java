package com.xy.common.xysdk.ui;

import com.xy.common.xysdk.callback.ResultCallback;

class SendSmsResultCallback implements ResultCallback {
    final SendSmsClickListener owner;

    SendSmsResultCallback(final SendSmsClickListener owner) {
        this.owner = owner;
    }

    public void onCancel() {
    }

    /**
     * After the code is sent, clears the code boxes, focuses the first one and switches to mode
     * 4.
     */
    public void onResult(final String s) {
        this.owner.activity.codeView.clearCode();
        this.owner.activity.codeView.setFocus(0);
        this.owner.activity.showMode(4);
    }
}
