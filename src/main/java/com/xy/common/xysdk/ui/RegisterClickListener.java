package com.xy.common.xysdk.ui;

import android.view.View;

class RegisterClickListener implements View.OnClickListener {
    final XYLoginThemeActivity activity;

    RegisterClickListener(final XYLoginThemeActivity activity) {
        this.activity = activity;
    }

    /**
     * Opens registration (mode 3), which asks the server for a generated account.
     */
    public void onClick(final View view) {
        this.activity.showMode(3);
    }
}
