/*
 * Closes the owner's tokenAppDialog on tap. The dialog must already exist, since the field is used
 * without a null check.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    XYForgetPWActivity owner;

    DismissDialogListener(XYForgetPWActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.tokenAppDialog.dismiss();
    }
}
