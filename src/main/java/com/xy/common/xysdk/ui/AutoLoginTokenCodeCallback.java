/*
 * Result handler for the verification dialog raised during a token auto-login. A completed check
 * saves the current account, while cancelling opens XYChangeAccountActivity and finishes the
 * auto-login screen.
 */
package com.xy.common.xysdk.ui;

import android.content.Intent;

import com.xy.common.xysdk.callback.DismissCallback;

class AutoLoginTokenCodeCallback implements DismissCallback {
    final AutoLoginTokenCallback parent;

    AutoLoginTokenCodeCallback(AutoLoginTokenCallback parent) {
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
