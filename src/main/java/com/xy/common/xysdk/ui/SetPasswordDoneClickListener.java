/*
 * Done button of the activity's dialog: it closes the keyboard, dismisses the dialog and finishes
 * the activity.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

import com.xy.common.xysdk.util.StringUtils;

class SetPasswordDoneClickListener implements View.OnClickListener {
    final XYSetthePasswordActivity activity;

    SetPasswordDoneClickListener(XYSetthePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        StringUtils.closeSoftKeyboard(activity);
        // dialog must already exist when this runs.
        activity.dialog.dismiss();
        activity.finish();
    }
}
