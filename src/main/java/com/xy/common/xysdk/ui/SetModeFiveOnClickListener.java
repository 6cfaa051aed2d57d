package com.xy.common.xysdk.ui;

import android.view.View;

class SetModeFiveOnClickListener implements View.OnClickListener {
    final XYLoginDialogActivity activity;

    SetModeFiveOnClickListener(XYLoginDialogActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.activity.showPage(5);
    }
}
