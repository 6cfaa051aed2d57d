/*
 * Empties the account field and hides its clear icon, since the field has nothing left to clear.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

class ClearAccountClickListener implements View.OnClickListener {
    final XYLoginDialogActivity activity;

    ClearAccountClickListener(XYLoginDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.accountInput.setText("");
        this.activity.clearAccountIcon.setVisibility(View.INVISIBLE);
    }
}
