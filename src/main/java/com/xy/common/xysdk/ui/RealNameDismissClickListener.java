/*
 * Only dismisses the AlertDialog passed in; the activity reference is stored but not used by the
 * click.
 */
package com.xy.common.xysdk.ui;

import android.app.AlertDialog;
import android.view.View;

class RealNameDismissClickListener implements View.OnClickListener {

    final XYRealNameActivity activity;

    final AlertDialog dialog;

    RealNameDismissClickListener(XYRealNameActivity activity, AlertDialog alertDialog) {
        this.activity = activity;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
