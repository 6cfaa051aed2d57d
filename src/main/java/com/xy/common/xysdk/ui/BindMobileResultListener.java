package com.xy.common.xysdk.ui;

import com.xy.common.xysdk.callback.ResultCallback;

/**
 * Verification result for BindMobileCallback: once the extra check passes, the bind goes on to
 * mode 6 as it does when no check is needed.
 */
class BindMobileResultListener implements ResultCallback {
    final BindMobileCallback owner;

    BindMobileResultListener(BindMobileCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(String result) {
        owner.owner.activity.showMode(6);
    }

    @Override
    public void onCancel() {
    }
}
