/*
 * Binds a phone number to the typed account. After checking the account, phone and code, it
 * disables the buttons, shows the loading view and calls submitPhoneBind with all three.
 */
package com.xy.common.xysdk.ui;

import android.text.TextUtils;
import android.view.View;

import com.xy.common.xysdk.util.StringUtils;

class PhoneRegisterClickListener implements View.OnClickListener {
    final XYLoginDialogActivity activity;

    PhoneRegisterClickListener(XYLoginDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        StringUtils.closeSoftKeyboard(this.activity);
        String account = this.activity.accountInput.getText().toString();
        // The phone and code are trimmed here, but the account is trimmed only for the blank check
        // and is sent as typed.
        String phone = this.activity.phoneInput.getText().toString().trim();
        String code = this.activity.passwordInput.getText().toString().trim();
        // Only the first failing check shows its message. The order is blank account or phone,
        // then blank code, then a phone shorter than 11 characters.
        if (TextUtils.isEmpty(account.trim()) || TextUtils.isEmpty(phone)) {
            XYLoginDialogActivity.showMessage(this.activity, "账号或手机号不能为空");
        } else if (TextUtils.isEmpty(code)) {
            XYLoginDialogActivity.showMessage(this.activity, "验证码不能为空");
        } else if (phone.length() < 11) {
            XYLoginDialogActivity.showMessage(this.activity, "请输入正确的手机号");
        } else {
            this.activity.loginButton.setEnabled(false);
            this.activity.phoneButton.setEnabled(false);
            this.activity.loadingView.setVisibility(View.VISIBLE);
            this.activity.submitPhoneBind(account, phone, code);
        }
    }
}
