/*
 * Logs in with a phone code. It reads the phone number and the code typed into passwordInput,
 * checks them, and calls sendSmsCode with the code. PhoneCodeRequestClickListener calls that same
 * method with an empty code.
 */
package com.xy.common.xysdk.ui;

import android.text.TextUtils;
import android.view.View;

import com.xy.common.xysdk.util.StringUtils;

class PhoneLoginClickListener implements View.OnClickListener {
    final XYLoginDialogActivity activity;

    PhoneLoginClickListener(XYLoginDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        StringUtils.closeSoftKeyboard(this.activity);
        String phone = this.activity.phoneInput.getText().toString();
        String code = this.activity.passwordInput.getText().toString();
        // Blank fields are rejected first. The length test and the call both use the untrimmed
        // phone, so ten digits plus a trailing space reach length 11 and pass.
        if (!TextUtils.isEmpty(phone.trim()) && !TextUtils.isEmpty(code.trim())) {
            if (phone.length() < 11) {
                XYLoginDialogActivity.showMessage(this.activity, "请输入正确的手机号");
            } else {
                this.activity.loginButton.setEnabled(false);
                this.activity.accountButton.setEnabled(false);
                this.activity.loadingView.setVisibility(View.VISIBLE);
                this.activity.sendSmsCode(phone, code, "");
            }
        } else {
            XYLoginDialogActivity.showMessage(this.activity, "手机号或验证码不能为空");
        }
    }
}
