/*
 * Cancel action for the change-account delete dialog: it only dismisses activity.deleteDialog,
 * leaving the account list and store untouched.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

class ChangeAccountDismissClickListener implements View.OnClickListener {
    private final XYChangeAccountActivity activity;

    ChangeAccountDismissClickListener(XYChangeAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.deleteDialog.dismiss();
    }
}
