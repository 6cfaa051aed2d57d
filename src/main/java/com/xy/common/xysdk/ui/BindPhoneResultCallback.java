package com.xy.common.xysdk.ui;

import com.xy.common.xysdk.callback.ResultCallback;

class BindPhoneResultCallback implements ResultCallback {
    final BindPhoneClickListener owner;

    BindPhoneResultCallback(final BindPhoneClickListener owner) {
        this.owner = owner;
    }

    public void onCancel() {
    }

    /**
     * Resets the code boxes and stores the returned verifyId in bindVerifyId, which
     * BindMobileClickListener sends. Then shows mode 8.
     */
    public void onResult(final String verifyId) {
        this.owner.activity.codeView.clearCode();
        this.owner.activity.codeView.setFocus(0);
        this.owner.activity.bindVerifyId = verifyId;
        this.owner.activity.showMode(8);
    }
}
