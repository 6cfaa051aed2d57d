/*
 * Closes the dialog it belongs to, then calls XYSdk.checkNetworkAndInit again with the same
 * activity so the check and init are retried.
 */
package com.xy.common.xysdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

final class ReconnectClickListener implements View.OnClickListener {
    final AlertDialog dialog;
    final Activity activity;

    ReconnectClickListener(AlertDialog dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        XYSdk.checkNetworkAndInit(activity);
    }
}
