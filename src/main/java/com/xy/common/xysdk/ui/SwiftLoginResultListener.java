/*
 * Finishes a quick login when its DismissCallback result arrives: it calls StringUtils.openisclick
 * with the SwiftLoginSuc tag and hands the shared XYSdk.userInfo to XYLoginCenter.onLoginSuccess,
 * using the activity reached through owner.parent; cancel does nothing.
 */
package com.xy.common.xysdk.ui;

import com.xy.common.xysdk.XYSdk;
import com.xy.common.xysdk.callback.DismissCallback;
import com.xy.common.xysdk.util.StringUtils;

class SwiftLoginResultListener implements DismissCallback {
    private final ChangeAccountLoginCallback owner;

    SwiftLoginResultListener(ChangeAccountLoginCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(String s) {
        StringUtils.openisclick(owner.parent.activity, "1", XYSdk.userInfo.id, "SwiftLoginSuc", "1");
        XYLoginCenter.instance().onLoginSuccess(owner.parent.activity, XYSdk.userInfo);
    }

    @Override
    public void onCancel() {
    }
}
