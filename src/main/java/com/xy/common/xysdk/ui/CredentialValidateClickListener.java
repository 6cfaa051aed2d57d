/*
 * Validates registration input, then either starts a sliding captcha or registers directly. An
 * empty account or password stops with a toast, as does a length outside 6 to 20 characters.
 */
package com.xy.common.xysdk.ui;

import android.text.TextUtils;
import android.view.View;

import com.xy.common.xysdk.XYSdk;
import com.xy.common.xysdk.ToastUtils;
import com.xy.common.xysdk.util.StringUtils;

class CredentialValidateClickListener implements View.OnClickListener {
    final XYLoginThemeActivity activity;

    CredentialValidateClickListener(final XYLoginThemeActivity activity) {
        this.activity = activity;
    }

    public void onClick(final View view) {
        final String account = this.activity.accountEdit.getText().toString().trim();
        final String password = this.activity.passwordEdit.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            ToastUtils.show(CredentialValidateClickListener.this.activity, "请输入账号", 1);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.show(CredentialValidateClickListener.this.activity, "请输入密码", 1);
            return;
        }
        // Both bounds are inclusive: lengths 6 and 20 pass, while 5 or 21 are rejected.
        if (account.length() > 20 || account.length() < 6) {
            ToastUtils.show(CredentialValidateClickListener.this.activity, "账号格式错误", 2);
            return;
        }
        if (password.length() > 20 || password.length() < 6) {
            ToastUtils.show(CredentialValidateClickListener.this.activity, "密码格式错误", 2);
            return;
        }
        // The captcha runs only when settings exist, sdk_reg_fk equals "1" and at least one
        // captcha picture is loaded. sdk_reg_fk must be non-null here, or equals throws.
        if (XYSdk.settings != null && XYSdk.settings.sdk_reg_fk.equals("1") && XYSdk.XY2Pics != null && XYSdk.XY2Pics.pics.size() > 0) {
            XYLoginCenter.instance().swipCaptcha(CredentialValidateClickListener.this.activity);
            // The callback keeps the account and password until the slide finishes and then
            // forwards them to verifyCode.
            StringUtils.xy2SlidingCallback = new SlidingCaptchaCallback(this, account, password);
            return;
        }
        this.activity.registerAccount(account, password);
    }
}
