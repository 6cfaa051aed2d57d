/*
 * Opens the login theme screen from the change-account screen with isNeedBack set to true; unlike
 * the last-account deletion path, the current activity is not finished.
 */
package com.xy.common.xysdk.ui;

import android.content.Intent;
import android.view.View;

class ChangeAccountLoginClickListener implements View.OnClickListener {
    private final XYChangeAccountActivity activity;

    ChangeAccountLoginClickListener(XYChangeAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, XYLoginThemeActivity.class).putExtra("isNeedBack", true));
    }
}
