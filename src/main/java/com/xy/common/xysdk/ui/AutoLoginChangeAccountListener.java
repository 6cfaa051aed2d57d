/*
 * Change-account button on the auto-login screen. It dismisses any visible code dialog, drops
 * pending messages with what 0 from the handler, opens XYChangeAccountActivity and finishes the
 * auto-login screen.
 */
package com.xy.common.xysdk.ui;

import android.content.Intent;
import android.view.View;

class AutoLoginChangeAccountListener implements View.OnClickListener {
    final XYAutoLoginActivity activity;

    AutoLoginChangeAccountListener(XYAutoLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.showLoadingDialog();
        // A failed dismissal is only logged, so switching accounts still goes ahead.
        try {
            if (activity.codeDialog != null && activity.codeDialog.isShowing()) {
                activity.codeDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Keeps a queued message 0 from reaching the handler after the user has chosen to switch.
        activity.handler.removeMessages(0);
        activity.startActivity(new Intent(activity, XYChangeAccountActivity.class));
        activity.dismissLoading();
        activity.finish();
    }
}
