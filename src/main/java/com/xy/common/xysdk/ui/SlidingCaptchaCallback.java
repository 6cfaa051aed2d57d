package com.xy.common.xysdk.ui;

import com.xy.common.xysdk.callback.CaptchaCallback;

class SlidingCaptchaCallback implements CaptchaCallback {
    final String account;
    final String password;
    final CredentialValidateClickListener owner;

    SlidingCaptchaCallback(final CredentialValidateClickListener owner, final String account, final String password) {
        this.owner = owner;
        this.account = account;
        this.password = password;
    }

    /**
     * Forwards the captcha values n, s and s2 with the saved credentials to verifyCode, not
     * registerAccount.
     */
    public void onSlideSuccess(final int n, final String s, final String s2) {
        this.owner.activity.verifyCode(this.account, this.password, n, s, s2);
    }
}
