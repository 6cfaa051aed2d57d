/*
 * Finishes phone login once the verification opened by ThemeMobileLoginCallback passes. It records
 * a PhoneLoginSuc click event and then reports login success.
 */
package com.xy.common.xysdk.ui;

import com.xy.common.xysdk.XYSdk;
import com.xy.common.xysdk.callback.DismissCallback;
import com.xy.common.xysdk.util.StringUtils;

class CaptchaPassCallback implements DismissCallback {
    final ThemeMobileLoginCallback owner;

    CaptchaPassCallback(final ThemeMobileLoginCallback owner) {
        this.owner = owner;
    }

    public void onCancel() {
    }

    /**
     * Completes phone login after verification, using the XYSdk.userInfo set by
     * ThemeMobileLoginCallback. Cancel does nothing.
     */
    public void onResult(final String s) {
        // Same two steps, in the same order, as the status "0" path in ThemeMobileLoginCallback.
        StringUtils.openisclick(this.owner.owner.activity, "1", XYSdk.userInfo.id, "PhoneLoginSuc", "1");
        XYLoginCenter.instance().onLoginSuccess(this.owner.owner.activity, XYSdk.userInfo);
    }
}
