/*
 * Given to showCode by SwiftLoginJsonCallback when a quick login needs extra verification. A
 * result completes the login the same way as the status "0" path, through openisclick and
 * XYLoginCenter.onLoginSuccess, but without finishing the activity; cancel does nothing.
 */
package com.xy.common.xysdk.ui;

import com.xy.common.xysdk.XYSdk;
import com.xy.common.xysdk.callback.DismissCallback;
import com.xy.common.xysdk.util.StringUtils;

class VerifyCodeSuccessListener implements DismissCallback {
    private final SwiftLoginJsonCallback owner;

    VerifyCodeSuccessListener(SwiftLoginJsonCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(String s) {
        StringUtils.openisclick(owner.listener.activity, "1", XYSdk.userInfo.id, "SwiftLoginSuc", "1");
        XYLoginCenter.instance().onLoginSuccess(owner.listener.activity, XYSdk.userInfo);
    }

    @Override
    public void onCancel() {
    }
}
