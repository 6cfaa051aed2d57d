/*
 * Clears the password field on click and hides its clear button with INVISIBLE, so the button
 * keeps its place in the layout.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

class ClearInputClickListener implements View.OnClickListener {
    final XYLoginDialogActivity activity;

    ClearInputClickListener(XYLoginDialogActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.passwordEdit.setText("");
        activity.passwordClearButton.setVisibility(View.INVISIBLE);
    }
}
