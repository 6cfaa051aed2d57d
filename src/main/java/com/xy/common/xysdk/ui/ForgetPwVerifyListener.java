/*
 * Once verification reports a result, shows page 5 through the activity of the owning
 * ForgetPasswordSetCallback. Cancel does nothing.
 */
package com.xy.common.xysdk.ui;

import com.xy.common.xysdk.callback.ResultCallback;

class ForgetPwVerifyListener implements ResultCallback {
    ForgetPasswordSetCallback owner;

    ForgetPwVerifyListener(ForgetPasswordSetCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(String result) {
        owner.owner.activity.showPage(5);
    }

    @Override
    public void onCancel() {

    }
}
