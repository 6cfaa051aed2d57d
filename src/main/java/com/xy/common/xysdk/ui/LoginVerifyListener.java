/*
 * Completes a login that needed verification. On a result, it reports success with the already
 * stored XYSdk.userInfo and finishes the forgot-password activity; cancel does nothing.
 */
package com.xy.common.xysdk.ui;

import com.xy.common.xysdk.XYSdk;
import com.xy.common.xysdk.callback.DismissCallback;

class LoginVerifyListener implements DismissCallback {
    LoginCallback owner;

    LoginVerifyListener(LoginCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(String result) {
        XYLoginCenter.instance().onLoginSuccess(owner.owner.owner, XYSdk.userInfo);
        owner.owner.owner.finish();
    }

    @Override
    public void onCancel() {

    }
}
