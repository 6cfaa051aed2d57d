/*
 * Checks the typed credentials with looser rules than AccountLoginClickListener: account length
 * and special characters only, with no password rule. It then logs in straight away with the
 * current account, or asks XYLoginCenter for a password login and passes the activity in two of
 * its arguments.
 */
package com.xy.common.xysdk.ui;

import android.text.TextUtils;
import android.view.View;

import com.xy.common.xysdk.data.XYAccount;
import com.xy.common.xysdk.util.StringUtils;

class AccountSubmitClickListener implements View.OnClickListener {
    final XYLoginDialogActivity activity;
    final int mode;

    AccountSubmitClickListener(XYLoginDialogActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        StringUtils.closeSoftKeyboard(this.activity);
        String account = this.activity.accountInput.getText().toString();
        String password = this.activity.passwordInput.getText().toString();
        if (TextUtils.isEmpty(account.trim()) || TextUtils.isEmpty(password.trim())) {
            XYLoginDialogActivity.showMessage(this.activity, "账号或密码不能为空");
        } else if (!this.activity.isAccountLengthOk(account)) {
            XYLoginDialogActivity.showMessage(this.activity, "账号长度不能超过20");
        } else if (this.activity.hasSpecialChars(account)) {
            XYLoginDialogActivity.showMessage(this.activity, "账号不能包含特殊字符");
        } else {
            this.activity.loginButton.setEnabled(false);
            this.activity.accountButton.setEnabled(false);
            this.activity.loadingView.setVisibility(View.VISIBLE);
            // doLogin is used only when mode is 1 and both strings exactly match currentAccount.
            // For example, mode 1 with the same account but a changed password goes to
            // loginWithPassword. Because && short-circuits, currentAccount is read only in mode 1.
            if (1 == this.mode && account.equals(this.activity.currentAccount.account) && password.equals(this.activity.currentAccount.password)) {
                XYLoginDialogActivity.doLogin(this.activity, new XYAccount(account, password));
            } else {
                XYLoginCenter.instance().loginWithPassword(this.activity, account, password, this.activity);
            }
        }
    }
}
