/*
 * Continues the reset by showing page 4 once the extra verification succeeds. Cancel leaves the
 * current page as it is.
 */
package com.xy.common.xysdk.ui;

import com.xy.common.xysdk.callback.ResultCallback;

class SmsCodeVerifyListener implements ResultCallback {
    SmsCodeCallback owner;

    SmsCodeVerifyListener(SmsCodeCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(String result) {
        owner.owner.owner.showPage(4);
    }

    @Override
    public void onCancel() {

    }
}
