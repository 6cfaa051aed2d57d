/*
 * Picks page 1 or page 2 from loginMode, the same choice ModeToggleClickListener makes, but does
 * nothing when pageMode is already 1 or 2.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

class ModeTwoOrOneClickListener implements View.OnClickListener {
    final XYLoginDialogActivity activity;

    ModeTwoOrOneClickListener(XYLoginDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int targetMode;
        // For example, pageMode 2 with loginMode 1 stays on page 2 instead of switching to 1.
        if (this.activity.pageMode != 2 && this.activity.pageMode != 1) {
            if (this.activity.loginMode == 1) {
                targetMode = 1;
            } else {
                targetMode = 2;
            }
            this.activity.showPage(targetMode);
        }
    }
}
