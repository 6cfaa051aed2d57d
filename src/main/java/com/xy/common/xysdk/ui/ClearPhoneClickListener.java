/*
 * Empties the phone field and hides its clear icon, since the field has nothing left to clear.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

class ClearPhoneClickListener implements View.OnClickListener {
    final XYLoginDialogActivity activity;

    ClearPhoneClickListener(XYLoginDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.phoneInput.setText("");
        this.activity.clearPhoneIcon.setVisibility(View.INVISIBLE);
    }
}
