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
     * Forwards the captcha values duration, position and normalized with the saved credentials to
     * verifyCode, not registerAccount.
     */
    public void onSlideSuccess(final int duration, final String position, final String normalized) {
        this.owner.activity.verifyCode(this.account, this.password, duration, position, normalized);
    }
}
