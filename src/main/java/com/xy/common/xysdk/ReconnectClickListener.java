package com.xy.common.xysdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

final class ReconnectClickListener implements View.OnClickListener {
    final AlertDialog dialog;
    final Activity activity;

    ReconnectClickListener(AlertDialog dialog1, Activity activity1) {
        dialog = dialog1;
        activity = activity1;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        XYSdk.checkNetworkAndInit(activity);
    }
}
