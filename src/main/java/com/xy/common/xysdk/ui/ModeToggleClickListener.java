/*
 * Shows page 1 when loginMode is 1 and page 2 for any other loginMode. For example, loginMode 0
 * opens page 2.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

class ModeToggleClickListener implements View.OnClickListener {
    final XYLoginDialogActivity activity;

    ModeToggleClickListener(XYLoginDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int targetMode = this.activity.loginMode == 1 ? 1 : 2;
        this.activity.showPage(targetMode);
    }
}
