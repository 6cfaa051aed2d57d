/*
 * Leaves the forgot-password screen for the change-account activity, after first stopping a queued
 * login and closing the login dialog.
 */
package com.xy.common.xysdk.ui;

import android.content.Intent;
import android.view.View;

class ChangeAccountClickListener implements View.OnClickListener {
    XYForgetPWActivity owner;

    ChangeAccountClickListener(XYForgetPWActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Removes pending what=0 messages on loginHandler, so a queued login request cannot fire
        // after this screen is left.
        owner.loginHandler.removeMessages(0);
        // A failed dismiss is only printed, so the switch to XYChangeAccountActivity still
        // happens.
        try {
            if (owner.loginDialog != null && owner.loginDialog.isShowing()) {
                owner.loginDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Intent intent = new Intent(owner, XYChangeAccountActivity.class);
        owner.startActivity(intent);
        owner.finish();
    }
}
