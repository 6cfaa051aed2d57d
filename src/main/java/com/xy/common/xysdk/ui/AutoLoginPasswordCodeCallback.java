/*
 * Result handler for the verification dialog raised during a password auto-login. Completing the
 * check saves the current account, while cancelling abandons auto-login, opens
 * XYChangeAccountActivity and closes the auto-login screen.
 */
package com.xy.common.xysdk.ui;

import android.content.Intent;

import com.xy.common.xysdk.callback.DismissCallback;

class AutoLoginPasswordCodeCallback implements DismissCallback {
    final AutoLoginPasswordCallback parent;

    AutoLoginPasswordCodeCallback(AutoLoginPasswordCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(String s) {
        parent.activity.saveCurrentAccount();
    }

    @Override
    public void onCancel() {
        parent.activity.startActivity(new Intent(parent.activity, XYChangeAccountActivity.class));
        parent.activity.finish();
    }
}
