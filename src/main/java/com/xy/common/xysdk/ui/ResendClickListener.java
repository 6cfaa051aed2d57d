/*
 * Resends the SMS code for the current account and mobile with type 2. ResendVerifyListener
 * restarts the countdown once the send succeeds.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

class ResendClickListener implements View.OnClickListener {
    XYForgetPWActivity owner;

    ResendClickListener(XYForgetPWActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.sendSmsCode(owner.account, owner.mobile, 2, "", "", "", "", new ResendVerifyListener(this));
    }
}
