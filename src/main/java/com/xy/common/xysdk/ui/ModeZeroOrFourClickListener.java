/*
 * Shows page 0 when loginMode is 0 and page 4 otherwise, unless pageMode is already 0 or 4.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

class ModeZeroOrFourClickListener implements View.OnClickListener {
    final XYLoginDialogActivity activity;

    ModeZeroOrFourClickListener(XYLoginDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int targetMode;
        // For example, pageMode 4 with loginMode 0 keeps page 4, and pageMode 3 with loginMode 2
        // shows page 4.
        if (this.activity.pageMode != 4 && this.activity.pageMode != 0) {
            if (this.activity.loginMode == 0) {
                targetMode = 0;
            } else {
                targetMode = 4;
            }
            this.activity.showPage(targetMode);
        }
    }
}
