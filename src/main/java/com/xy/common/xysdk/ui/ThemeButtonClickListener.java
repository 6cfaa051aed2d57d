/*
 * Passes a click to the activity's handleBack, so this button acts as the activity's back step.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

class ThemeButtonClickListener implements View.OnClickListener {
    final XYLoginThemeActivity activity;

    ThemeButtonClickListener(XYLoginThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handleBack();
    }
}
