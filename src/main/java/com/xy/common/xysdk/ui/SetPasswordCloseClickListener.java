/*
 * Close button that hides the keyboard from passwordEdit and releases codeView before finishing
 * the activity.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

import com.xy.common.xysdk.util.KeyboardUtils;

class SetPasswordCloseClickListener implements View.OnClickListener {
    final XYSetthePasswordActivity activity;

    SetPasswordCloseClickListener(XYSetthePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Cleanup failures are caught and printed, so finish() still runs.
        try {
            KeyboardUtils.hideKeyboardFromView(activity.passwordEdit, activity.context);
            activity.codeView.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.finish();
    }
}
