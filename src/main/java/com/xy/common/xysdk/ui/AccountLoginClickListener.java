/*
 * Checks the typed account and password. If every check passes, it disables the buttons, shows the
 * loading view and starts a login by the path chosen from the mode given at construction.
 */
package com.xy.common.xysdk.ui;

import android.text.TextUtils;
import android.view.View;

import com.xy.common.xysdk.data.XYAccount;
import com.xy.common.xysdk.util.StringUtils;

class AccountLoginClickListener implements View.OnClickListener {
    final XYLoginDialogActivity activity;
    final int mode;

    AccountLoginClickListener(XYLoginDialogActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        StringUtils.closeSoftKeyboard(this.activity);
        String account = this.activity.accountInput.getText().toString();
        String password = this.activity.passwordInput.getText().toString();
        // The checks run in order and only the first failing one shows its message. Blank text
        // after trim, such as "   " for the password, fails this first check. The later checks see
        // the untrimmed text, and that same untrimmed text is sent.
        if (TextUtils.isEmpty(account.trim()) || TextUtils.isEmpty(password.trim())) {
            XYLoginDialogActivity.showMessage(this.activity, "账号或密码不能为空");
        } else if (!this.activity.isAccountValid(account)) {
            XYLoginDialogActivity.showMessage(this.activity, "账号必须包含字母且长度在6-20之间\n若为手机号，请前往手机登录");
        } else if (this.activity.hasSpecialChars(account)) {
            XYLoginDialogActivity.showMessage(this.activity, "账号不能包含特殊字符");
        } else if (!this.activity.isPasswordValid(password)) {
            XYLoginDialogActivity.showMessage(this.activity, "密码长度必须在6-20之间");
        } else {
            // Nothing in this listener re-enables these buttons or hides the loading view again.
            this.activity.loginButton.setEnabled(false);
            this.activity.accountButton.setEnabled(false);
            this.activity.loadingView.setVisibility(View.VISIBLE);
            // Mode 4 passes the raw strings to loginWithCredentials. Every other mode wraps them
            // in a new XYAccount for doLogin.
            if (4 == this.mode) {
                XYLoginDialogActivity.loginWithCredentials(this.activity, account, password);
            } else {
                XYLoginDialogActivity.doLogin(this.activity, new XYAccount(account, password));
            }
        }
    }
}
