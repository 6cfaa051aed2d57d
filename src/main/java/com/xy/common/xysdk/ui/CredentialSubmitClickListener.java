/*
 * Passes the trimmed account and password straight to loginAccount, with no empty or length
 * checks, unlike CredentialValidateClickListener.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

class CredentialSubmitClickListener implements View.OnClickListener {
    final XYLoginThemeActivity activity;

    CredentialSubmitClickListener(final XYLoginThemeActivity activity) {
        this.activity = activity;
    }

    public void onClick(final View view) {
        final String account = this.activity.accountEdit.getText().toString().trim();
        final String password = this.activity.passwordEdit.getText().toString().trim();
        this.activity.loginAccount(account, password);
    }
}
