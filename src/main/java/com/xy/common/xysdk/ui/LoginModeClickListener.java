package com.xy.common.xysdk.ui;

import android.view.View;

class LoginModeClickListener implements View.OnClickListener {
    final XYLoginThemeActivity activity;

    LoginModeClickListener(final XYLoginThemeActivity activity) {
        this.activity = activity;
    }

    /**
     * Switches the login screen to mode 2. The click carries no other data.
     */
    public void onClick(final View view) {
        this.activity.showMode(2);
    }
}
