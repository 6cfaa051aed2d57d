/*
 * Checks that the two new-password entries are filled, equal and of valid length. It then disables
 * the buttons, shows the loading view and submits the new password with the reset account and code
 * held on the activity.
 */
package com.xy.common.xysdk.ui;

import android.text.TextUtils;
import android.view.View;

import com.xy.common.xysdk.util.StringUtils;

class ChangePasswordClickListener implements View.OnClickListener {
    final XYLoginDialogActivity activity;

    ChangePasswordClickListener(XYLoginDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        StringUtils.closeSoftKeyboard(this.activity);
        // On this page accountInput and passwordInput serve as the first and second new-password
        // fields.
        String newPassword1 = this.activity.accountInput.getText().toString();
        String newPassword2 = this.activity.passwordInput.getText().toString();
        if (TextUtils.isEmpty(newPassword1.trim()) || TextUtils.isEmpty(newPassword2.trim())) {
            XYLoginDialogActivity.showMessage(this.activity, "请重复输入两次新密码");
        } else if (!newPassword1.equals(newPassword2)) {
            XYLoginDialogActivity.showMessage(this.activity, "两次输入的新密码不一致");
        } else if (!this.activity.isPasswordValid(newPassword1)) {
            XYLoginDialogActivity.showMessage(this.activity, "密码长度必须在6-20之间");
        } else {
            this.activity.phoneButton.setEnabled(false);
            this.activity.loginButton.setEnabled(false);
            this.activity.loadingView.setVisibility(View.VISIBLE);
            // resetAccount and resetCode are read from the activity, so an earlier step has to set
            // them before this submit.
            this.activity.submitNewPassword(this.activity.resetAccount, this.activity.resetCode, newPassword1);
        }
    }
}
