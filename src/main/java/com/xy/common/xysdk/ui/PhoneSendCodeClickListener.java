/*
 * Asks for a bind code by calling submitPhoneBind with an empty code, after the same account and
 * phone checks as PhoneRegisterClickListener. One activity method therefore serves both the code
 * request and the bind submit.
 */
package com.xy.common.xysdk.ui;

import android.text.TextUtils;
import android.view.View;

class PhoneSendCodeClickListener implements View.OnClickListener {
    final XYLoginDialogActivity activity;

    PhoneSendCodeClickListener(XYLoginDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String account = this.activity.accountInput.getText().toString();
        String phone = this.activity.phoneInput.getText().toString().trim();
        if (TextUtils.isEmpty(account.trim()) || TextUtils.isEmpty(phone)) {
            XYLoginDialogActivity.showMessage(this.activity, "账号或手机号不能为空");
        } else if (phone.length() < 11) {
            XYLoginDialogActivity.showMessage(this.activity, "请输入正确的手机号");
        } else {
            // Only the send button is disabled here, and no loading view is shown, unlike the
            // submit path.
            this.activity.sendCodeButton.setEnabled(false);
            this.activity.submitPhoneBind(account, phone, "");
        }
    }
}
