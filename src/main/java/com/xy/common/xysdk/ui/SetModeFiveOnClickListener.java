/*
 * Shows page 5 on every click, doing exactly what SetModeFiveClickListener does.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

class SetModeFiveOnClickListener implements View.OnClickListener {
    final XYLoginDialogActivity activity;

    SetModeFiveOnClickListener(XYLoginDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.showPage(5);
    }
}
