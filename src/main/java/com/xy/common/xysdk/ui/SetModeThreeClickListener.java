/*
 * Shows page 3 on a click, but skips the call when pageMode is already 3, so showPage is not
 * called again for the current page.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

class SetModeThreeClickListener implements View.OnClickListener {
    final XYLoginDialogActivity activity;

    SetModeThreeClickListener(XYLoginDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.pageMode != 3) {
            this.activity.showPage(3);
        }
    }
}
