/*
 * Shows page 5 on every click, without checking pageMode as SetModeThreeClickListener does.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

class SetModeFiveClickListener implements View.OnClickListener {
    final XYLoginDialogActivity activity;

    SetModeFiveClickListener(XYLoginDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.showPage(5);
    }
}
